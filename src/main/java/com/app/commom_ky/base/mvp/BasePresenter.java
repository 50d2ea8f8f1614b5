package com.app.commom_ky.base.mvp;

/**
 * Presenter holding its view; the request callbacks are in ApiResultHandler.
 */
public abstract class BasePresenter<V extends BaseView> extends ApiResultHandler {

    private V mvpView;

    public BasePresenter() {
    }

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
        attachedView = mvpView;
    }

    public V getMvpView() {
        return mvpView;
    }
}
