package com.app.commom_ky.entity.pay;

/** 支付货币，SDK 初始化时由 py_currency 覆盖 */
public class CurrencyBean {

    public static String KRW_TYPE = "KRW";
}
