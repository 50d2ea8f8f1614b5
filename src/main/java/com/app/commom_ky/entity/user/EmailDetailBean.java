/*
 * Holds an email detail response: an auth token, an email and a nested mobile record of number and
 * zone. The string getters turn null into "", but getMobile returns the nested record as stored,
 * so it can be null when the response had none.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

public class EmailDetailBean extends BaseApiResponse<EmailDetailBean> {

    private String auth_token;
    private String email;
    private MobileBean mobile;

    public String getAuth_token() {
        return auth_token == null ? "" : auth_token;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public MobileBean getMobile() {
        return mobile;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(MobileBean mobile) {
        this.mobile = mobile;
    }

    /**
     * Nested number-and-zone pair; both getters return "" when the field is unset.
     */
    public static class MobileBean {

        private String mobile;
        private String zone;

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public String getZone() {
            return zone == null ? "" : zone;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }
}
