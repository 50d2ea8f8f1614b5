package com.app.login_ky.bean;

/**
 * One customer-service FAQ entry.
 */
public class Faq {
    private String title;

    public String getTitle() {
        return title;
    }
}
