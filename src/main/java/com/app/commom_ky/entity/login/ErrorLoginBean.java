/*
 * Records an account name together with the time of its last error and an int validation flag, all
 * set through the constructor or the setters. Equality depends only on the account name, so two
 * beans for the same name match even when their times or flags differ.
 */
package com.app.commom_ky.entity.login;

public class ErrorLoginBean {


    /**
     * 账号名
     */
    private String userName;
    /**
     * 上次错误时间
     */
    private long lastErrorTime;
    /**
     * 是否需要验证码
     */
    private int show_validate;


    public ErrorLoginBean(String userName, long lastErrorTime, int show_validate) {
        this.userName = userName;
        this.lastErrorTime = lastErrorTime;
        this.show_validate = show_validate;
    }

    @Override
    public boolean equals(Object obj) {
        // Both sides go through getUserName, so a null name counts as an empty one. For example,
        // new ErrorLoginBean(null, 5, 1) equals new ErrorLoginBean("", 9, 0).
        return obj != null && (obj instanceof ErrorLoginBean) && ((ErrorLoginBean) obj).getUserName().equals(getUserName());
    }

    public long getLastErrorTime() {
        return lastErrorTime;
    }

    public int getShow_validate() {
        return show_validate;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public void setShow_validate(int show_validate) {
        this.show_validate = show_validate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
