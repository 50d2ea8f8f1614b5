/*
 * Holds a response with an auth token and a list of user modules, each a FbUserModulesBean
 * describing one item with its type, caption, icon, email or mobile, and its bind and set state.
 * Getters replace nulls with "" or with an empty list.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

public class UserModuleBean extends BaseApiResponse<UserModuleBean> {

    private String auth_token;
    private List<FbUserModulesBean> fb_user_modules;

    public String getAuth_token() {
        return auth_token == null ? "" : auth_token;
    }

    public List<FbUserModulesBean> getFb_user_modules() {
        // A missing list yields a new empty ArrayList on each call, so adding to it does not
        // change the stored field; a stored list is returned itself.
        return fb_user_modules == null ? new ArrayList<>() : fb_user_modules;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setFb_user_modules(List<FbUserModulesBean> fb_user_modules) {
        this.fb_user_modules = fb_user_modules;
    }

    /**
     * One module entry; its string getters return "" for null, while is_bind and is_set default to
     * false and 0 when they are never set.
     */
    public static class FbUserModulesBean {

        private String email;
        private boolean is_bind;
        private String type;
        private String icon;
        private String mobile;
        private String caption;
        /**
         * A plain int with only a getter and a setter; no range is checked.
         */
        private int is_set;

        public String getCaption() {
            return caption == null ? "" : caption;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public int getIs_set() {
            return is_set;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public boolean is_bind() {
            return is_bind;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_bind(boolean is_bind) {
            this.is_bind = is_bind;
        }

        public void setIs_set(int is_set) {
            this.is_set = is_set;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
