/*
 * Holds payment settings on a BaseApiResponse subtype. The alipay and wx channel and show values
 * are kept as strings and read as ints through ParseUtils.toInt, while apple_show is stored as an
 * int. Only getCallback_url turns null into an empty string; pay_url and resource_id come back as
 * stored.
 */
package com.app.commom_ky.entity.pay;

import app.sdk.common.util.ParseUtils;

import com.app.commom_ky.entity.BaseApiResponse;

public class PayConfigBean extends BaseApiResponse<PayConfigBean> {


    private String alipay_channel;
    private String alipay_show;
    private int apple_show;
    private String callback_url;
    private String pay_url;
    /**
     * This is a string here, whereas PayInfo stores resource_id as an int.
     */
    private String resource_id;
    private String wx_channel;
    private String wx_show;

    /**
     * The setter takes a string while this getter returns an int. The parse runs on every call, as
     * it does in the other three toInt getters.
     */
    public int getAlipay_channel() {
        return ParseUtils.toInt(alipay_channel);
    }

    public int getAlipay_show() {
        return ParseUtils.toInt(alipay_show);
    }

    public int getApple_show() {
        return apple_show;
    }

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public int getWx_channel() {
        return ParseUtils.toInt(wx_channel);
    }

    public int getWx_show() {
        return ParseUtils.toInt(wx_show);
    }

    public void setAlipay_channel(String alipay_channel) {
        this.alipay_channel = alipay_channel;
    }

    public void setAlipay_show(String alipay_show) {
        this.alipay_show = alipay_show;
    }

    public void setApple_show(int apple_show) {
        this.apple_show = apple_show;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setWx_channel(String wx_channel) {
        this.wx_channel = wx_channel;
    }

    public void setWx_show(String wx_show) {
        this.wx_show = wx_show;
    }
}
