package com.app.common_mg.inters;

/**
 * Init result; failure carries a numeric code and a message.
 */
public interface KyInitCallBack {

    /**
     *初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     * @param retCode
     * @param retMsg
     */
    void onInitFailure(int retCode,String retMsg);
}
