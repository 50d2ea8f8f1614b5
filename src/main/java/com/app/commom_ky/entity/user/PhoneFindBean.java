/*
 * Holds a phone lookup response of auth token, mobile number, user name and zone. Unlike most
 * beans here, these getters return the fields as stored, so each can be null when the response
 * left it out.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

public class PhoneFindBean extends BaseApiResponse<PhoneFindBean> {
    private String auth_token;
    private String mobile;
    private String username;
    private String zone;

    public String getAuth_token() {
        return auth_token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getZone() {
        return zone;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
