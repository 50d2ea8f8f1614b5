/*
 * Shows one web page, passed as the "url" intent extra, full screen in the account layout, with
 * the confirm button and agree row hidden and a protocol title. onCreate reads the extra before
 * initView loads it, the close button finishes the activity, and onDestroy stops and destroys the
 * WebView. Apart from showing and dismissing the loading dialog, the AccountDeleteCallback methods
 * have empty bodies.
 */
package com.app.login_ky.ui.login;

import app.util.ResourceUtils;
import app.login.callback.AccountDeleteCallback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.view.KyLoadingDialog;

public class KyWebDetailActivity extends Activity implements View.OnClickListener, AccountDeleteCallback {

    private WebView webView;
    private ImageView closeButton;
    private TextView titleText;
    private Button confirmButton;
    private LinearLayout agreeLayout;
    private KyLoadingDialog loadingDialog;
    /**
     * Set from the intent in onCreate before initView runs.
     */
    private String url;



    private void initView() {
        titleText = findViewById(ResourceUtils.getIdId("ky_account_text_title"));
        // setText with an int resolves a string resource id, so the title text comes from
        // resources.
        titleText.setText(ResourceUtils.getStringId("ky_account_cancellation_protocol"));
        closeButton = findViewById(ResourceUtils.getIdId("web_account_img_close"));
        closeButton.setOnClickListener(this);

        confirmButton = findViewById(ResourceUtils.getIdId("ky_account_btn_confirm"));
        // The shared layout's delete controls are hidden, leaving only the page and the close
        // button.
        confirmButton.setVisibility(View.GONE);

        agreeLayout = findViewById(ResourceUtils.getIdId("ky_account_linear_agree"));
        agreeLayout.setVisibility(View.GONE);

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

        webView.loadUrl(url);
    }

    @Override
    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onClick(View v) {
         if(v.getId() == ResourceUtils.getIdId("web_account_img_close")){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutId("ky_web_account_layout"));
        // Must be read before initView, which loads it into the WebView.
        url = getIntent().getStringExtra("url");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops and clears the page and turns off script before destroy(). destroy() comes last
        // because the other calls need a live WebView.
        if(null !=webView ){
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
    }

    @Override
    public void showLoadingView() {
        // Built once and reused until dismissLoadView sets it back to null.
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

    /**
     * This class creates no presenter, and these callback methods have empty bodies.
     */
    @Override
    public void onDeleteResult(int type, DeleteInfo deleteInfo) {

    }

    @Override
    public void onActionDone(int code) {

    }

    @Override
    public void showToast(int messageId) {

    }

    @Override
    public void showToast(String message) {

    }
}
