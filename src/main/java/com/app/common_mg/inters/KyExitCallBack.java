/*
 * Receives the two outcomes of an exit prompt: confirm or cancel.
 */
package com.app.common_mg.inters;

public interface KyExitCallBack {

    void onConfirm();
    void onCancel();
}
