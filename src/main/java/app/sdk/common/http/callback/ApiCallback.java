/*
 * Subclasses pass the bean class and implement onSuccess; parsing and the code check happen in
 * convertResponse, and onError only logs.
 */
package app.sdk.common.http.callback;

import android.util.Log;

import com.app.commom_ky.entity.BaseApiResponse;
import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * OkGo callback parsing the {code,msg,data} answer into the bean: code 0 goes to onSuccess, anything else to onError.
 */
public abstract class ApiCallback<T extends BaseApiResponse> implements Callback<T> {

    private final Class<T> clazz;

    public ApiCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(String body) {
        // Gson returns null for an empty body; that case and any nonzero code throw, so OkGo hands
        // the request to onError instead of onSuccess.
        T bean = new Gson().fromJson(body, clazz);
        if (bean == null || bean.getCode() != 0) {
            throw new IllegalStateException(bean == null ? "empty body" : bean.getCode() + " " + bean.getMsg());
        }
        return bean;
    }

    @Override
    public void onError(Response<T> response) {
        Log.w("ApiCallback", String.valueOf(response.getException()));
    }
}
