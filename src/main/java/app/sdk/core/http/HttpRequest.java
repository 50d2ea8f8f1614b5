/*
 * Builds each request from an OkGo POST or GET, parses the body into the given bean class and
 * reports to the presenter by tag. SDK calls get common params and a code check, so a nonzero code
 * goes to loadDataFail; the pay calls through send, sendPlain and sendWithUrl skip both. The
 * params map given to the presenter is the one sent, so it can tell which request answered.
 */
package app.sdk.core.http;

import app.core.SdkInitializer;
import app.sdk.core.http.api.ApiConfig;
import app.util.AppIdUtil;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.ApiResultHandler;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK server call over the OkGo transport: the {code,msg,data} answer is parsed into the bean and reported
 * to the presenter on the main thread (-1 = IO failure or non-2xx, -2 = unparseable body).
 */
public class HttpRequest {

    /**
     * SDK server POST to the tag's path on the shared base URL, with common params and the code
     * check.
     */
    public void post(Map<String, String> params, ApiConfig.ApiTag tag, Class<? extends BaseApiResponse> bean, ApiResultHandler presenter) {
        call(OkGo.post(ApiConfig.getUrl(tag)), withCommonParams(params), tag, bean, presenter, true);
    }

    /**
     * Same as post but as a GET, so OkGo puts the params into the query string.
     */
    public void get(Map<String, String> params, ApiConfig.ApiTag tag, Class<? extends BaseApiResponse> bean, ApiResultHandler presenter) {
        call(OkGo.get(ApiConfig.getUrl(tag)), withCommonParams(params), tag, bean, presenter, true);
    }

    /**
     * Accepts values of any type; withCommonParams turns them into text before sending.
     */
    public void request(Map<String, ?> params, ApiConfig.ApiTag tag, Class<? extends BaseApiResponse> bean, ApiResultHandler presenter) {
        call(OkGo.post(ApiConfig.getUrl(tag)), withCommonParams(params), tag, bean, presenter, true);
    }

    /** Pay server calls: no common params; every parsed answer goes to onLoadDataSuccess. */
    public void send(Map<String, String> params, ApiConfig.ApiTag tag, String baseUrl, Class<? extends BaseApiResponse> bean, ApiResultHandler presenter) {
        call(OkGo.post(ApiConfig.getUrl(tag, baseUrl)), params, tag, bean, presenter, false);
    }

    public void sendPlain(Map<String, String> params, ApiConfig.ApiTag tag, String baseUrl, Class<? extends BaseApiResponse> bean, ApiResultHandler presenter) {
        call(OkGo.post(ApiConfig.getUrl(tag, baseUrl)), params, tag, bean, presenter, false);
    }

    /**
     * Posts to fullUrl as given; the tag only names the request for the presenter.
     */
    public void sendWithUrl(Map<String, String> params, ApiConfig.ApiTag tag, String fullUrl, Class<? extends BaseApiResponse> bean, ApiResultHandler presenter) {
        call(OkGo.post(fullUrl), params, tag, bean, presenter, false);
    }

    /** The caller's params plus appid, token (if any), equip and sdk_version, never overwriting the caller's keys. */
    private static Map<String, String> withCommonParams(Map<String, ?> params) {
        // Values are copied as text and a null value stays null, e.g. an Integer 5 becomes "5".
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            all.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        // HashMap.putIfAbsent also fills a key the caller mapped to null, so such a key gets the
        // common value.
        all.putIfAbsent("appid", AppIdUtil.getAppId(SdkInitializer.appContext));
        String token = UserInfoOperateUtil.getToken();
        // An empty or missing token is not sent at all.
        if (!TextUtils.isEmpty(token)) all.putIfAbsent("token", token);
        all.putIfAbsent("equip", UserInfoOperateUtil.getAppEquip());
        all.putIfAbsent("sdk_version", "3.0.1");
        return all;
    }

    private static void call(Request<BaseApiResponse> request, final Map<String, String> params, final ApiConfig.ApiTag tag,
                             final Class<? extends BaseApiResponse> bean, final ApiResultHandler presenter, final boolean checkCode) {
        request.params(params).execute(new Callback<BaseApiResponse>() {
            @Override
            public BaseApiResponse convertResponse(String body) {
                // Throwing on a null bean makes OkGo call onError, so onSuccess always receives a
                // parsed bean.
                BaseApiResponse response = new Gson().fromJson(body, bean);
                if (response == null) throw new JsonParseException("empty body");
                return response;
            }

            @Override
            public void onSuccess(Response<BaseApiResponse> result) {
                BaseApiResponse response = result.body();
                // With checkCode false any parsed answer counts as success; with it true only code
                // 0 does.
                if (!checkCode || response.getCode() == 0) {
                    presenter.onLoadDataSuccess(tag, response, params);
                } else {
                    // A null msg is passed as an empty string, and the parsed answer goes along
                    // for its other fields.
                    presenter.loadDataFail(tag, response.getCode(), params, response.getMsg() == null ? "" : response.getMsg(), response);
                }
            }

            @Override
            public void onError(Response<BaseApiResponse> result) {
                // An IOException from the transport maps to -1, anything else, such as the
                // JsonParseException for an empty body, to -2; the text is the exception's message
                // or, if it has none, its toString.
                Throwable e = result.getException();
                presenter.loadDataFail(tag, e instanceof IOException ? -1 : -2, params,
                        e.getMessage() == null ? e.toString() : e.getMessage(), null);
            }
        });
    }
}
