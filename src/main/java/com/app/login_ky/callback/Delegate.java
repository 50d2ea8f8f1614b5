package com.app.login_ky.callback;

/**
 * 登录回调，游戏调用者提供
 */
final public class Delegate {

    /**
     * 登录回调
     */
    public static BaseLoginCallBack mLoginCallBack;

}
