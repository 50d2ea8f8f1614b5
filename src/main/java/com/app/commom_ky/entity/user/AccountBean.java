/*
 * Holds one saved account, with all five values fixed by the constructor and four of them readable
 * through getters.
 */
package com.app.commom_ky.entity.user;

/**
 * An account record read from the shared account file.
 */
public class AccountBean {
    private String userUID;
    private String userPhone;
    private String userPass;
    private String userToken;
    private String userName;

    /**
     * Arguments are stored exactly as given, with no null or empty checks, so a getter can return
     * null.
     */
    public AccountBean(String userUID, String userPhone, String userPass, String userToken, String userName) {
        this.userUID = userUID;
        this.userPhone = userPhone;
        this.userPass = userPass;
        this.userToken = userToken;
        this.userName = userName;
    }

    public String getUserUID() {
        return userUID;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserName() {
        return userName;
    }
}
