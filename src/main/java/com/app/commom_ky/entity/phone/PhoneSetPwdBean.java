/*
 * Carries a login code and token from a password-setting response; the token getter returns "" for
 * null, while the login code getter returns the field as stored.
 */
package com.app.commom_ky.entity.phone;

import com.app.commom_ky.entity.BaseApiResponse;

public class PhoneSetPwdBean extends BaseApiResponse<PhoneSetPwdBean> {
    private String login_code;
    private String token;

    public String getLogin_code() {
        return login_code;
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
