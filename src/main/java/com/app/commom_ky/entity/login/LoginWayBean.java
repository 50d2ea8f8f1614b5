/*
 * Pairs an int login type with a display name for that way of logging in. Both are set in the
 * constructor and can be changed later through the setters.
 */
package com.app.commom_ky.entity.login;

public class LoginWayBean {


    private int loginType;
    private String loginWayName;

    public LoginWayBean(int loginType, String loginWayName) {
        this.loginType = loginType;
        this.loginWayName = loginWayName;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Returns "" when the name is null.
     */
    public String getLoginWayName() {
        return loginWayName == null ? "" : loginWayName;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLoginWayName(String loginWayName) {
        this.loginWayName = loginWayName;
    }

}
