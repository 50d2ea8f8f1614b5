/*
 * Mutable holder for one payment request; every field is a string except purchase_type, which
 * starts as INAPP (1), with SUBS (2) the other value.
 */
package com.app.common_mg.bean;

public class KyPayInfo {
    public static final int INAPP = 1;
    public static final int SUBS = 2;

    public int purchase_type = INAPP;
    public String product_name;
    public String pay_id;
    public String pay_amount;
    public String app_order_id;
    public String app_extra1;
    public String app_extra2;
    public String role_id;
    public String role_name;
    public String notify_url;
    public String server_id;
    public String server_name;
}
