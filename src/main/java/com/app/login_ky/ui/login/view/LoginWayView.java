package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View of LoginWayPresenter: a login way was clicked.
 */
public interface LoginWayView extends BaseView {

    void onLoginWayClick(String loginWay);

    default void onNoop() {
    }

    default void onLoginWaySelected(String loginWay) {
        onLoginWayClick(loginWay);
    }
}
