package com.app.commom_ky.base.mvp;

import app.sdk.core.http.api.ApiConfig;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.Map;

/**
 * HttpRequest result callbacks. Not generic, so the raw BasePresenter subclasses still override them.
 * HttpRequest calls the 3-arg success and the 5-arg failure form; the defaults chain to the shorter forms.
 */
public abstract class ApiResultHandler {

    /** The presenter's view, for the defaults below; null for the loaders without a view. */
    protected BaseView attachedView;

    public abstract void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse response);

    public void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse response, Map<String, String> params) {
        onLoadDataSuccess(tag, response);
    }

    /** Shows the server's message to the player; the subclasses call super, then dismiss their loading view. */
    public void loadDataFail(ApiConfig.ApiTag tag, int code, Map<String, String> params, String msg) {
        if (attachedView != null) {
            attachedView.showToast(msg);
        }
    }

    public void loadDataFail(ApiConfig.ApiTag tag, int code, Map<String, String> params, String msg, BaseApiResponse response) {
        loadDataFail(tag, code, params, msg);
    }
}
