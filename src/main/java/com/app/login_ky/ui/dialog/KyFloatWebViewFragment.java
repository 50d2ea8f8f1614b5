/*
 * Shows a web page in a fixed-size panel inside the host dialog and lets that page open the
 * bind-phone or customer-service screens through a JavaScript bridge. newInstance puts the URL in
 * the arguments, fillViewHolder inflates and adds the layout, and initView configures the WebView
 * and loads the URL. Bridge calls become Handler messages, which start the matching fragment.
 * FloatWebViewClient keeps links in this view, toggles the loading view around each page and
 * cancels loads that hit SSL errors. The close button destroys the WebView before the host dialog
 * is dismissed.
 */
package com.app.login_ky.ui.dialog;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ResourceUtils;
import app.sdk.login.ui.bind.BindPhoneFragment;
import app.sdk.login.ui.service.CustomerServiceFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.base.BaseFragment;

import java.util.HashMap;

public class KyFloatWebViewFragment extends BaseFragment implements View.OnClickListener {

    String url;
    private WebView webView;
    View rootView;
    public KyFloatWebViewFragment(SupportHost ctx) {
        super(ctx);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {

        // Panel size comes from dimension resources, already in pixels, and is applied as the
        // layout params of the inflated root.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(width,height);

        rootView =    ViewFactory.getInstance().inflate(mContext,ResourceUtils.getLayoutId("ky_web_float_layout"));

        viewHolder.addView(rootView,params);

        // initView looks up views in rootView, so it has to follow the inflation above.
        initView();

    }
    public  void initView(){

        if(getArguments() !=null){
            // url is still null on the first call, so loadCount stays 0. Only a later call on the
            // same instance, with url already set, raises it to 1, which getIsPhone hands to the
            // page.
            if(url !=null){
                loadCount = 1;
            }
            url = getArguments().getString("url");
        }




        rootView.findViewById(ResourceUtils.getIdId("delete_bt")).setOnClickListener(this);

        webView = rootView.findViewById(ResourceUtils.getIdId("ky_flost_webview"));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
        webSettings.setNeedInitialFocus(false);

        webSettings.setLoadsImagesAutomatically(true);

        // Exposed to page script as the object named btn. Only the methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JSInterface(), "btn");


        webView.setWebViewClient(new FloatWebViewClient());


        webView.loadUrl(url);

    }
    int loadCount = 0;

    /**
     * WebView calls these methods on its own background thread, not the UI thread. They therefore
     * post message codes to handler instead of starting fragments here.
     */
    class JSInterface {

        @JavascriptInterface
        public void isBindPhone() {
            handler.sendEmptyMessage(16);

        }

        @JavascriptInterface
        public void findCustom() {
            handler.sendEmptyMessage(32);
        }

        @JavascriptInterface
        public int getIsPhone(){
            return loadCount;
        }
    }


    /**
     * Created on the thread that builds the fragment and bound to its Looper. Codes 16 and 32 must
     * stay in step with those sent by JSInterface, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    start(BindPhoneFragment.newInstance(mSupportDialog, true));
                    break;
                case 32:
                    start(new CustomerServiceFragment(mSupportDialog));
                    break;
            }
        }
    };


    class FloatWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != "") {
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", view.getUrl());

                // Loading the URL here and returning true keeps navigation inside this WebView and
                // sends the current page as the Referer.
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("notification error ssl cert invalid");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);

            // Pairs with showLoadingView in onPageStarted, so the loading view covers each page
            // load.
            dismissLoadView();
        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingView();
        }



    }
    @Override
    public void loadDataFail(String s) {
        super.loadDataFail(s);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == ResourceUtils.getIdId("delete_bt")){
            releaseWebView();
            mSupportDialog.onDialogDismiss();
        }


    }


    /**
     * Stops and clears the page and turns off script before destroy(). destroy() must come last
     * because the other calls need a live WebView, and since the field is kept, the WebView must
     * not be used afterward.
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
    /**
     * Stores the URL under the key "url", which initView reads back from the arguments.
     */
    public static KyFloatWebViewFragment newInstance(SupportHost ctx, String url) {
        KyFloatWebViewFragment f = new KyFloatWebViewFragment(ctx);

        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }
}
