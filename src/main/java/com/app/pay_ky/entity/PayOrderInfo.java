/*
 * The server's answer to an order request, parsed as a BaseApiResponse whose data is this same
 * type, and giving the order id and notify URL.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

public class PayOrderInfo extends BaseApiResponse<PayOrderInfo> {

    private String order_id;
    private String notify_url;

    public String getOrder_id() {
        return order_id;
    }

    public String getNotify_url() {
        return notify_url;
    }
}
