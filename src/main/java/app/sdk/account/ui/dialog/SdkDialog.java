package app.sdk.account.ui.dialog;

import app.util.ResourceUtils;
import app.util.config.ConfigStore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.view.WebFragment;

/**
 * Shows a legal page: type 0 the privacy policy, type 1 the subscription service terms.
 */
public class SdkDialog extends BaseDialog implements View.OnClickListener {
    private final int type;

    public SdkDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ResourceUtils.getIdId("back_iv")).setOnClickListener(this);
        findViewById(ResourceUtils.getIdId("back_tv")).setOnClickListener(this);
        ViewGroup container = findViewById(ResourceUtils.getIdId("web_container_ll"));
        String url = type == 1 ? ConfigStore.getSubscribeServiceUrl() : ConfigStore.getPrivateProtocolUrl();
        loadRootHolder(container, WebFragment.newInstance(this, url, false));
    }
}
