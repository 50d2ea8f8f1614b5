/*
 * Callbacks a presenter uses to drive its screen: the loading indicator, toasts and failure
 * display.
 */
package com.app.commom_ky.base.mvp;

public interface BaseView {

    void showLoadingView();

    void dismissLoadView();

    void showToast(int resId);

    void showToast(String msg);

    void loadDataFail(String msg);
}
