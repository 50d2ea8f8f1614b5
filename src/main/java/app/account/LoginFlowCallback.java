/*
 * Receives the results of the repeat login that AccountManager.login starts, showing loading,
 * toasts and, when asked, the protocol or status dialog on the top Activity. When the server marks
 * the account as deleted, it clears the session flag and asks through LoginDialogCallback whether
 * to restore it or log out.
 */
package app.account;

import app.core.SdkInitializer;
import app.util.config.ConfigStore;
import app.util.LoadingHelper;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.sdk.login.ui.SdkStatus;
import app.sdk.account.ui.dialog.ProtocolDialog;
import com.app.commom_ky.view.KyHintDialog;
import com.app.commom_ky.view.KyToast;
import com.app.login_ky.ui.login.view.LoginView;

import android.app.Activity;

import com.app.commom_ky.entity.login.LoginBean;

// 自动登录结果回调
class LoginFlowCallback implements LoginView {
    final AccountManager accountManager;
    final Activity top;

    LoginFlowCallback(AccountManager accountManager, Activity top) {
        this.accountManager = accountManager;
        this.top = top;
    }

    @Override
    public void loadDataFail(String str) {
    }

    @Override
    public void onLoginResult(String account, String accountType, LoginBean loginBean) {
        KyToast.show(top, account, accountType);
        // Only delete_account equal to 1 brings up the prompt; any other value ends after the
        // toast.
        if (loginBean.getDelete_account() == 1) {
            // Cleared before the dialog so the float ball stays hidden until a restore with action
            // code 7 sets it again.
            SdkInitializer.initialized = false;
            KyHintDialog dialog = new KyHintDialog(top, top.getString(ResourceUtils.getStringId("ky_account_status")),
                    loginBean.getDelete_msg(), top.getString(ResourceUtils.getStringId("ky_account_resume")),
                    top.getString(ResourceUtils.getStringId("ky_cancel")));
            dialog.setCallback(new LoginDialogCallback(this));
            dialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void showLoadingView() {
        LoadingHelper.getInstance().show(top);
    }

    @Override
    public void showToast(String str) {
        ToastUtils.show(top, str);
    }

    @Override
    public void showToast(int i) {
    }

    @Override
    public void showProtocolDialog() {
        // Same switch check as AccountManager.login, storing the dialog in the manager's shared
        // field.
        if (ConfigStore.getInt("SW_PROTOOL") == 1 && ConfigStore.getInt("SW_PROTOOL_AGREE") == 0) {
            accountManager.protocolDialog = new ProtocolDialog(top);
            accountManager.protocolDialog.show();
        } else {
            SdkStatus.create(top, 10001).show();
        }
    }
}
