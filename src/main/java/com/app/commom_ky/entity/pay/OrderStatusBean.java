/*
 * Holds one result value as text on a BaseApiResponse subtype and returns it as an int through
 * ParseUtils.toInt on each read.
 */
package com.app.commom_ky.entity.pay;

import app.sdk.common.util.ParseUtils;

import com.app.commom_ky.entity.BaseApiResponse;

public class OrderStatusBean extends BaseApiResponse<OrderStatusBean> {


    private String result;

    public int getResult() {
        return ParseUtils.toInt(result);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
