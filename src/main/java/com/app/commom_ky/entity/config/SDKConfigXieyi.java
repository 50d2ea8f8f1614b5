/*
 * Carries only the three protocol strings, whose getters return each value as stored. Any of them
 * can therefore be null, unlike the same-named getters in SDKConfigBean, which return "".
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

public class SDKConfigXieyi extends BaseApiResponse<SDKConfigXieyi> {

    private String user_privacy_protocol;

    public String getUser_privacy_protocol() {
        return user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public String getUser_subscribe_service() {
        return user_subscribe_service;
    }

    public void setUser_privacy_protocol(String user_privacy_protocol) {
        this.user_privacy_protocol = user_privacy_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    public void setUser_subscribe_service(String user_subscribe_service) {
        this.user_subscribe_service = user_subscribe_service;
    }

    /**
     * Declared after the accessors that use them; in Java the position of a field declaration does
     * not change how these getters and setters behave.
     */
    private String user_protocol;
    private String user_subscribe_service;

}
