/*
 * Reports how a payment ended: success, failure with a code and a message, or a request to contact
 * customer service.
 */
package com.app.pay_ky.inters;

public interface PayCallBack {

    void onPaySuccess();

    void onPayFailure(String errorCode, String errorMsg);

    void onContactService();
}
