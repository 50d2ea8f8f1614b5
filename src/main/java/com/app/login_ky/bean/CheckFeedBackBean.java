package com.app.login_ky.bean;

/**
 * The user's customer-service feedback list.
 */
public class CheckFeedBackBean {

    public static class ItemsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
