/*
 * Single-method callback that passes one integer back to its caller.
 */
package com.app.login_ky.callback;

public interface KyFunctionCallBack {
    public void onCallBack(int number);
}
