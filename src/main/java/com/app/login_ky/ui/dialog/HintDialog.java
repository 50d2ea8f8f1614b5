/*
 * Shows a fixed-size modal hint with a title, a message and one button, and the int type given to
 * the constructor decides what the button does. onCreate sets the layout and then fills the views,
 * show() resizes the window, and the back key-up is swallowed, so the button is the way out.
 */
package com.app.login_ky.ui.dialog;

import app.sdk.common.util.DisplayUtils;
import app.util.ResourceUtils;
import app.base.touch.LoginCallbackNotifier;
import app.sdk.login.ui.SdkStatus;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class HintDialog extends Dialog {
    Activity activity;
    /**
     * Selects the button action in initViews. A type not listed in that switch gives a button that
     * does nothing, which leaves the dialog open.
     */
    int type = 0;
    String title;
    String content;
    String buttonText;

    public HintDialog(Activity activity,int type, String title, String content, String buttonText) {
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
        this.type = type;
        this.content = content;
        this.buttonText = buttonText;
        this.title = title;
    }

    /**
     * Must run after setContentView in onCreate, since the views are looked up in the inflated
     * layout.
     */
    private void initViews() {
        TextView titleText = findViewById(ResourceUtils.getIdId("ky_text_title"));
        TextView textContent = findViewById(ResourceUtils.getIdId("ky_text_content"));

        Button confirmBtn = findViewById(ResourceUtils.getIdId("ky_button_confirm"));

        titleText.setText(title);
        textContent.setText(content);
        confirmBtn.setText(buttonText);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, type 4 notifies the login callback if one is set and then
                // dismisses. Type 1 opens an SdkStatus screen with code 10001 before dismissing.
                switch (type){
                    case 1:
                        SdkStatus status = new SdkStatus(activity, 10001);
                        status.show();
                        dismiss();
                        break;
                    case 2:
                    case 4:
                    case 5:
                        LoginCallbackNotifier.notifyLoginSuccessIfSet();
                        dismiss();
                        break;
                    case 3:
                    case 8:
                        dismiss();
                        break;

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_hint"));
        initViews();
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show() so the window exists. The window is centered and sized to 320 by
        // 206 dp, converted to pixels for this activity's display.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity=Gravity.CENTER;
        wl.width = DisplayUtils.dp2px(activity,320);
        wl.height = DisplayUtils.dp2px(activity,206);
        getWindow().setAttributes(wl);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps back from cancelling the dialog.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;

    }
}
