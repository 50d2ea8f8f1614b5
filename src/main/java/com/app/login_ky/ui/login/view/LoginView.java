package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.LoginBean;

/**
 * View of LoginPresenter. LoginPresenter calls onLoginSuccess/resetLoginState; some views implement onLoginResult.
 */
public interface LoginView extends BaseView {

    default void onLoginResult(String account, String accountType, LoginBean bean) {
    }

    default void onLoginSuccess(String account, String accountType, LoginBean bean) {
        // This forwards by default, so a view only needs to override onLoginResult.
        onLoginResult(account, accountType, bean);
    }

    default void onGuestLogin() {
    }

    /** After a failed login; the auto login's view (LoginFlowCallback) opens the login page again. */
    default void resetLoginState() {
        // By default a failed login shows the protocol dialog, which does nothing unless the view
        // overrides it.
        showProtocolDialog();
    }

    default void showProtocolDialog() {
    }
}
