/*
 * Runs the account deletion flow in a full-screen page. initView wires the views, configures the
 * WebView and asks AccountPresenter for deletion info. onDeleteResult then stores the confirm
 * text, builds the panel and protocol URLs from a fixed host prefix and loads the panel. The
 * confirm button needs the agree box checked and then shows a confirm dialog whose OK sends the
 * delete request and closes the screen. onActionDone with code 7 clears the local login state, and
 * the protocol link opens KyWebDetailActivity on the protocol URL.
 */
package com.app.login_ky.ui.login;

import app.core.SdkInitializer;
import app.sdk.core.callback.DialogCallback;
import app.sdk.track.EventTracker;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.account.presenter.AccountPresenter;
import app.login.callback.AccountDeleteCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyHintDialog;
import com.app.commom_ky.view.KyLoadingDialog;
import com.app.login_ky.callback.Delegate;

public class KyWebAccountActivity extends Activity implements View.OnClickListener, AccountDeleteCallback {

    private WebView webView;
    private TextView protocolText;
    private Button confirmButton;
    private ImageView closeButton;
    private CheckBox agreeCheckBox;

    /**
     * Created lazily by showLoadingView and set back to null by dismissLoadView, so the next show
     * builds a new one.
     */
    private KyLoadingDialog loadingDialog;
    private AccountPresenter presenter;
    /**
     * These three stay null until onDeleteResult gets type 8. Before that, the confirm dialog gets
     * a null message and the protocol page a null URL.
     */
    private String panelUrl;
    private String protocolUrl;
    private String confirmText;

    KyHintDialog deleteDialog;

    private void showDeleteDialog(String msg) {
        deleteDialog = new KyHintDialog(this, getString(ResourceUtils.getStringId("ky_account_delete")), msg,
            getString(ResourceUtils.getStringId("ky_confirm")), getString(ResourceUtils.getStringId("ky_cancel")));
        deleteDialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
              // The request is sent and the screen closes at once, without waiting for its result.
              presenter.deleteOrRestoreAccount(KyWebAccountActivity.this,"delete");
              finish();
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.show();
    }

    private void initView() {

        TextView titleText = findViewById(ResourceUtils.getIdId("ky_account_text_title"));
        closeButton = findViewById(ResourceUtils.getIdId("web_account_img_close"));
        closeButton.setOnClickListener(this);

        agreeCheckBox = findViewById(ResourceUtils.getIdId("ky_account_checkbox"));
        protocolText = findViewById(ResourceUtils.getIdId("ky_account_text_protocol"));
        protocolText.setOnClickListener(this);

        confirmButton = findViewById(ResourceUtils.getIdId("ky_account_btn_confirm"));
        confirmButton.setOnClickListener(this);

        webView = findViewById(ResourceUtils.getIdId("ky_account_webview"));


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
        webSettings.setNeedInitialFocus(false);
        // The WebView must be looked up before loadDeleteInfo, since onDeleteResult loads the
        // panel into it.
        presenter = new AccountPresenter(this);

        presenter.loadDeleteInfo(this);
    }

    /**
     * Dismisses the dialog, logs out through the presenter, deletes the saved login user, clears
     * SdkInitializer.initialized, tells the login callback if one is set and records a logout
     * event, in that order.
     */
    private void onAccountDeleted() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        presenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        SdkInitializer.initialized = false;
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        EventTracker.trackLogout();
    }
    @Override
    public void onActionDone(int code) {
        // Only code 7 triggers the cleanup; other codes are ignored.
        if(code == 7) {
          onAccountDeleted();
        }
    }
    @Override
    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void onConfirmClick() {
        if (agreeCheckBox.isChecked()) {
            showDeleteDialog(confirmText);
        } else {
            ToastUtils.show(this, getString(ResourceUtils.getStringId("ky_register_agree_uncheck")));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getIdId("ky_account_btn_confirm")) {
            onConfirmClick();
        } else if(v.getId() == ResourceUtils.getIdId("web_account_img_close")){
            finish();
        }else if(v.getId() == ResourceUtils.getIdId("ky_account_text_protocol")){
            // KyWebDetailActivity reads this "url" extra in its onCreate.
            Intent intent = new Intent(this,KyWebDetailActivity.class);
            intent.putExtra("url",protocolUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutId("ky_web_account_layout"));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps its window from outliving the activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        releaseWebView();
    }

    @Override
    public void showLoadingView() {
        // Reuses the existing dialog if it was not dismissed, so repeated calls show one dialog.
        if (loadingDialog == null) {
            KyLoadingDialog.Builder builder = new KyLoadingDialog.Builder(this)
                .setShowMessage(false)
                .setCancelable(true);
            loadingDialog = builder.build();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }

    }

    @Override
    public void loadDataFail(String errorMsg) {

    }

    @Override
    public void onDeleteResult(int type, DeleteInfo deleteInfo) {
        // Type 8 carries the data. With a panel path of /panel, panelUrl becomes the host prefix
        // followed by /panel. Any other type goes to showToast with the data error string id.
        if(type == 8) {
            confirmText = deleteInfo.delete_account_confirm;
            panelUrl = "https://user.sample-games.example" + deleteInfo.delete_account_panel;
            protocolUrl = "https://user.sample-games.example" + deleteInfo.delete_account_protocol;
            webView.loadUrl(panelUrl);
        }else{
            showToast(ResourceUtils.getStringId("ky_data_error"));
        }
    }

    @Override
    public void showToast(int message) {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Stops and clears the page and turns off script before destroy(), which must come last
     * because the other calls need a live WebView.
     */
    private void releaseWebView(){
        if(null !=webView ){
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
    }
}
