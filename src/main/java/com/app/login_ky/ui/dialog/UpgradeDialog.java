/*
 * Asks the user to upgrade in a fixed-size modal dialog: confirm opens an SdkStatus screen with
 * code 10008 and dismisses, and cancel only dismisses. Views are wired after the layout is set in
 * onCreate, show() sizes the window afterward, and the back key-up is swallowed, so the two
 * buttons are the way out.
 */
package com.app.login_ky.ui.dialog;

import app.sdk.common.util.DisplayUtils;
import app.util.ResourceUtils;
import app.sdk.login.ui.SdkStatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class UpgradeDialog extends Dialog implements DialogInterface.OnDismissListener {
    Activity activity;

    public UpgradeDialog(Activity activity) {
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
        // The dialog is its own dismiss listener, so onDismiss runs after every dismissal from
        // either button; its body is empty.
        setOnDismissListener(this);
    }

    private void initViews() {
        Button cancelBtn = findViewById(ResourceUtils.getIdId("ky_button_cancel"));
        Button confirmBtn = findViewById(ResourceUtils.getIdId("ky_button_confirm"));

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkStatus status = new SdkStatus(activity, 10008);
                status.show();
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_upgrade"));
        initViews();
    }

    @Override
    public void show() {
        super.show();

        // Set after super.show() so the window exists. The window is centered at 320 by 206 dp,
        // converted to pixels.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity=Gravity.CENTER;
        wl.width = DisplayUtils.dp2px(activity,320);
        wl.height = DisplayUtils.dp2px(activity,206);
        getWindow().setAttributes(wl);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true without calling super, so back does not cancel the dialog.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
