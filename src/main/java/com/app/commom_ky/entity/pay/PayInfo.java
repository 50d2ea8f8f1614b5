/*
 * Holds payment request fields on a BaseApiResponse subtype, among them appid, partnerid,
 * prepayid, noncestr, timestamp, sign and a package value. Most string getters return "" for null.
 * getAgent_id, getOrder_id and getToken_id return the raw field and can yield null.
 */
package com.app.commom_ky.entity.pay;

import com.app.commom_ky.entity.BaseApiResponse;
import com.google.gson.annotations.SerializedName;

public class PayInfo extends BaseApiResponse<PayInfo> {


    private String agent_id;
    private String appid;
    private String f_id;
    private String ginger;
    private String noncestr;
    /**
     * orderId and order_id are two separate fields, and neither getter reads the other. Only
     * getOrderId turns null into "", so code that picks one must know which the reply fills.
     */
    private String orderId;
    private String order_id;
    private String partnerid;
    /**
     * pay_type and resource_id are ints, so they read 0 when never set.
     */
    private int pay_type;
    private String prepayid;
    private int resource_id;
    private String sign;
    private String timestamp;
    private String token_id;

    /**
     * package is a reserved word in Java, so the field takes a leading underscore. This Gson
     * annotation binds it to the package key when JSON is read or written, and get_package and
     * set_package reach it.
     */
    @SerializedName("package")
    private String _package;

    public String getAgent_id() {
        return agent_id;
    }

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public String getF_id() {
        return f_id == null ? "" : f_id;
    }

    public String getGinger() {
        return ginger == null ? "" : ginger;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
    }

    public int getResource_id() {
        return resource_id;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public String getToken_id() {
        return token_id;
    }

    /**
     * Returns "" when the package value is missing.
     */
    public String get_package() {
        return _package == null ? "" : _package;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public void setGinger(String ginger) {
        this.ginger = ginger;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public void set_package(String _package) {
        this._package = _package;
    }
}
