package com.app.login_ky.callback;

/**
 * 登录回调；切换账号的回调；退出游戏的回调
 */
public interface BaseLoginCallBack {

    //登录成功
    void onLoginSuccess();

    //切换账号回调
    void onLoginChange();

    //退出游戏
    void exitGame();

    //登录失败
    void onLoginFailure(int retCode, String retMsg);

}
