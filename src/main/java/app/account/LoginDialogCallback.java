/*
 * Routes the account-resume dialog's buttons: confirm restores the account marked for deletion and
 * cancel logs out, both using the login flow's Activity.
 */
package app.account;

import app.sdk.core.callback.DialogCallback;

class LoginDialogCallback implements DialogCallback {
    final LoginFlowCallback loginCallBack;

    LoginDialogCallback(LoginFlowCallback loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    @Override
    public void onConfirm() {
        loginCallBack.accountManager.restoreAccount(loginCallBack.top);
    }

    @Override
    public void onCancel() {
        loginCallBack.accountManager.logout(loginCallBack.top);
    }
}
