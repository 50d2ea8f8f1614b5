package com.app.commom_ky.entity;

/**
 * The server's {code,msg,data} answer; data is the bean itself (X extends BaseApiResponse&lt;X&gt;).
 */
public class BaseApiResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
