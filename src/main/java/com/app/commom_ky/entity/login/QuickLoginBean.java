/*
 * Carries access_token, equip, token and username strings on a BaseApiResponse subtype. Every
 * getter returns its field as stored, so any of them can be null. This differs from LoginBean,
 * whose access_token and equip getters turn null into "".
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class QuickLoginBean extends BaseApiResponse<QuickLoginBean> {


    private String access_token;
    private String equip;
    private String token;
    private String username;

    public String getAccess_token() {
        return access_token;
    }

    public String getEquip() {
        return equip;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
