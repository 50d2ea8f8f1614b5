/*
 * Loads a url in a WebView created in code and placed into the fragment's layout, with JavaScript
 * and DOM storage enabled. fillViewHolder inflates the layout into the host container and then
 * calls initView, which needs rootView to be set first. Pages can call
 * androidJs.jsCallNative(json) to pass a string to handleJson.
 */
package com.app.commom_ky.view;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ResourceUtils;
import com.app.commom_ky.base.BaseFragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WebFragment extends BaseFragment {
    private FrameLayout webContainer;
    private WebView webView;
    View rootView;
    private String url = "";

    public WebFragment(SupportHost host, String url, boolean isGame) {
        super(host);
        this.url = url;
    }

    public static WebFragment newInstance(SupportHost host, String url, boolean isGame) {
        return new WebFragment(host, url, isGame);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_web_fragment"));
        container.addView(rootView);
        initView();
    }

    public void initView() {
        webContainer = rootView.findViewById(ResourceUtils.getIdId("web_container_fl"));
        ProgressBar progressBar = rootView.findViewById(ResourceUtils.getIdId("progressBar"));
        // The WebView is built with mContext rather than declared in the layout, then added to the
        // web_container_fl frame.
        webView = new WebView(mContext);
        webContainer.addView(webView);
        WebSettings webSetting = webView.getSettings();
        //加载JS
        webSetting.setJavaScriptEnabled(true);
        //设置 WebView 支持通过 JS 打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setBlockNetworkImage(false);
        // The default cache mode uses cached resources while they are valid and the network
        // otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setNeedInitialFocus(false);
        // Exposes JSInterface to page scripts as the global object androidJs; only its methods
        // marked @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new JSInterface(), "androidJs");
        webView.loadUrl(url);
    }

    public void handleJson(String json) {
    }

    public class JSInterface {
        public JSInterface() {
        }

        // js通过此方法向安卓发送消息
        @JavascriptInterface
        public void jsCallNative(String json) {
            // WebView calls bridge methods on a background thread, not the UI thread, so work here
            // that touches views must be posted to the main thread.
            handleJson(json);
        }
    }
}
