/*
 * Shows a full-screen dialog with a back icon and label that close it, and hosts a WebFragment
 * that loads the given url inside the web container.
 */
package com.app.commom_ky.view;

import app.util.ResourceUtils;
import com.app.commom_ky.base.BaseDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class KyWebDialog extends BaseDialog implements View.OnClickListener {
    String url;

    public KyWebDialog(@NonNull Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Both back views share this listener, so their ids are compared on each click; any other
        // view is ignored.
        if (v.getId() == ResourceUtils.getIdId("back_iv") || v.getId() == ResourceUtils.getIdId("back_tv")) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        // Applied after setContentView so the window fills the screen instead of wrapping the
        // layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ResourceUtils.getIdId("back_iv")).setOnClickListener(this);
        findViewById(ResourceUtils.getIdId("back_tv")).setOnClickListener(this);
        ViewGroup container = findViewById(ResourceUtils.getIdId("web_container_ll"));
        // The dialog passes itself as the fragment's host.
        WebFragment webFragment = WebFragment.newInstance(this, url, true);
        loadRootHolder(container, webFragment);
    }
}
