/*
 * Carries the login code and token from a password reset response; both getters return "" in place
 * of null, so callers get text even when a field was absent.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

public class ReSetPwdBean extends BaseApiResponse<ReSetPwdBean> {
    private String login_code;
    private String token;

    public String getLogin_code() {
        return login_code == null ? "" : login_code;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
