/*
 * Sends SDK events as form POSTs without waiting for any answer; setDebug and setUserId set static
 * state that every later send reads.
 */
package app.report;

import app.sdk.core.http.api.ApiConfig;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own event report: each event is POSTed (form fields: event, user_id if set, the params)
 * to sdk/event on the SDK base URL, fire-and-forget.
 */
public class EventSink {

    private static boolean debug;
    private static String userId;

    public static void init(Context context, String appKey, String appVersion, String sdkVersion) {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Each param value goes through String.valueOf, so a null value is sent as the text null;
     * event and user_id are put after the params and overwrite params of the same name.
     */
    public static void send(String event, Map<String, Object> params) {
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        form.put("event", event);
        if (userId != null) form.put("user_id", userId);
        if (debug) Log.d("EventSink", form.toString());
        // The body is passed through unchanged and both outcomes are ignored, so a failed report
        // is neither retried nor logged.
        OkGo.<String>post(ApiConfig.getBaseUrl() + "sdk/event").params(form).execute(new Callback<String>() {
            @Override
            public String convertResponse(String body) {
                return body;
            }

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }
}
