/*
 * Reports the SDK init result; a failure carries only an integer code.
 */
package com.app.login_ky.callback;

/**
 * 登陆初始化回调
 */
public interface KySDKInitCallback {

    void onSDKInitSuccess();

    void onSDKInitFail(int errorCode);
}
