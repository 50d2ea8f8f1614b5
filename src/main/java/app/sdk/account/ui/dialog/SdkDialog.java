package app.sdk.account.ui.dialog;

import app.account.presenter.AccountPresenter;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.login.callback.AccountDeleteCallback;
import app.util.ResourceUtils;
import app.util.config.ConfigStore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;

/**
 * Shows a legal text: type 0 the privacy policy, type 1 the subscription service terms.
 * The texts are the server's protocol answer (sdk/protocol), stored by AccountPresenter.loadAgreement and
 * shown as text, as UserProtocolFragment shows them.
 */
public class SdkDialog extends BaseDialog {
    private final int type;

    public SdkDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_user_center"));
        ViewGroup container = findViewById(ResourceUtils.getIdId("fl_container"));
        // The dialog is the page's host, so the page's back button closes this whole dialog.
        loadRootHolder(container, new TextPage(this));
    }

    /** The text page: shows the stored text, loads the server's answer and shows it when it comes. */
    private class TextPage extends BaseFragment implements AccountDeleteCallback, View.OnClickListener {
        private TextView content;

        TextPage(SupportHost host) {
            super(host);
        }

        @Override
        public void fillViewHolder(ViewGroup container) {
            int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
            int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
            View root = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_user_protocol_detail"));
            container.addView(root, new ViewGroup.LayoutParams(width, height));
            ((TextView) root.findViewById(ResourceUtils.getIdId("ky_text_title")))
                    .setText(ResourceUtils.getStringId(type == 1 ? "ky_xieyi_subscribe" : "ky_xieyi_4"));
            root.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
            content = root.findViewById(ResourceUtils.getIdId("ky_text_content"));
            // The stored text shows at once, and the request below replaces it when the server
            // answers.
            showText();
            // The answer arrives through onActionDone on this page.
            new AccountPresenter(this).loadAgreement(mContext);
        }

        private void showText() {
            content.setText(type == 1 ? ConfigStore.getSubscribeServiceUrl() : ConfigStore.getPrivateProtocolUrl());
        }

        @Override
        public void onActionDone(int code) {
            // Only code 9 means the agreement texts were stored again. The page ignores every
            // other code from AccountPresenter.
            if (code == 9) {
                showText();
            }
        }

        @Override
        public void onDeleteResult(int code, DeleteInfo deleteInfo) {
        }

        @Override
        public void onClick(View v) {
            // Back closes the dialog instead of popping, because this text page is its only page.
            mSupportDialog.onDialogDismiss();
        }
    }
}
