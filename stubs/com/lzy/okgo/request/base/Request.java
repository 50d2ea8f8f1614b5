// Stand-in for OkGo's request builder: a real HTTP call (HttpURLConnection) on a background thread, callbacks on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {

    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /**
     * The tag is dropped in this stub, so it cannot be used to cancel the request, unlike OkGo,
     * where requests can be cancelled by tag.
     */
    public Request<T> tag(Object tag) {
        return this;
    }

    public Request<T> params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Always a form-urlencoded body. */
    public Request<T> isMultipart(boolean multipart) {
        return this;
    }

    /** Runs the request in the background; exactly one of onSuccess/onError follows on the main thread. */
    public void execute(final Callback<T> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = new Response<>(callback.convertResponse(fetch()), null);
                } catch (Throwable e) {
                    response = new Response<>(null, e);
                }
                final Response<T> result = response;
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getException() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        }, "OkGo");
        thread.setDaemon(true);
        thread.start();
    }

    private String fetch() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
