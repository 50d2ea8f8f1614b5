/*
 * Shows the agreement hint with confirm and cancel buttons, all texts looked up by resource name;
 * confirming stores the consent flag and opens the host dialog, cancelling reports a failed login.
 */
package app.sdk.account.ui.dialog;

import app.base.touch.LoginCallbackNotifier;
import app.sdk.core.callback.DialogCallback;
import app.sdk.login.ui.SdkStatus;
import app.util.ResourceUtils;
import app.util.config.ConfigStore;

import android.app.Activity;

import com.app.commom_ky.view.KyHintDialog;

/**
 * Consent to the user agreement before login; agreeing is remembered and opens the login page.
 */
public class ProtocolDialog extends KyHintDialog {

    public ProtocolDialog(final Activity activity) {
        super(activity, activity.getString(ResourceUtils.getStringId("ky_xieyi_2")),
                activity.getString(ResourceUtils.getStringId("ky_xieyi_hint")),
                activity.getString(ResourceUtils.getStringId("ky_confirm")),
                activity.getString(ResourceUtils.getStringId("ky_cancel")));
        setCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
                // Stored as the int 1 under this key; host dialog code 10001 selects its login
                // page.
                ConfigStore.putObject("SW_PROTOOL_AGREE", 1);
                SdkStatus.create(activity, 10001).show();
            }

            @Override
            public void onCancel() {
                // Cancelling ends the login attempt with code 20002 and the localized cancel text.
                LoginCallbackNotifier.notifyLoginFailure(20002, activity.getString(ResourceUtils.getStringId("ky_user_cancel")));
            }
        });
    }
}
