// Stand-in for OkGo (com.lzy.okgo): only the members the SDK calls, over HttpURLConnection.
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

public class OkGo {

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }
}
