package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

/**
 * Login-session events, from success or failure to logout and game exit.
 */
public interface KyLoginCallBack {

    /**
     * 登录成功
     */
    void onLoginSuccess(KyUserInfo userInfo);

    /**
     * 登录失败
     * @param retCode
     * @param retMsg
     */
    void onLoginFailure(int retCode,String retMsg);

    /**
     * 登出
     */
    void onLogout();

    /**
     * 退出游戏
     */
    void exitGame();
}
