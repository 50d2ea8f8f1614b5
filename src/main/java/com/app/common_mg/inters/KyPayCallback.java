/*
 * Reports how a payment ended: success, or failure with a code and a message.
 */
package com.app.common_mg.inters;

public interface KyPayCallback {

    void onPaySuccess();
    void onPayFailure(String code, String msg);
}
