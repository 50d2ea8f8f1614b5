/*
 * Pairs an order id with a callback URL. Equality uses only the order id, read with null as empty,
 * so a bean with a null id equals one whose id is "".
 */
package com.app.commom_ky.entity.pay;

public class KyOrderCheckBean {


    private String callback_url;
    private String order_id;

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof KyOrderCheckBean) && ((KyOrderCheckBean) obj).getOrder_id().equals(getOrder_id());
    }

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    /**
     * equals relies on this method, so changing the null default changes which beans compare
     * equal.
     */
    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
