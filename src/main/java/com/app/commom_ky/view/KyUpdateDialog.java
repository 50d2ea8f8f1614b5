/*
 * Shows an update prompt on BaseDialog: the constructor inflates the layout, fills the texts,
 * optionally hides the cancel button and wires both buttons, and show() centres the window at a
 * fixed width with the height following the content. Cancel reports to the callback and dismisses,
 * while confirm only reports, so the dialog stays open after it.
 */
package com.app.commom_ky.view;

import app.sdk.core.callback.DialogCallback;
import app.util.ResourceUtils;
import com.app.commom_ky.base.BaseDialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class KyUpdateDialog extends BaseDialog {
    private DialogCallback callback;
    TextView titleView;
    TextView contentView;
    TextView cancelView;
    TextView confirmView;
    private Context context;

    /**
     * With hiddenCancelButton true the cancel view is GONE, leaving confirm as the only button.
     */
    public KyUpdateDialog(Activity activity, String title, String content, String confirmString, String cancelString, boolean hiddenCancelButton) {
        super(activity);
        this.context = activity;
        setupContent(title, content, confirmString, cancelString, hiddenCancelButton);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int width = this.context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        params.width = width;
        // Height wraps the content, unlike KyHintDialog's fixed height, so long text grows the
        // dialog.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    private void setupContent(String title, String content, String confirmString, String cancelString, boolean hiddenCancelButton) {
        View rootView = View.inflate(this.context, ResourceUtils.getLayoutId("ky_update_hint_dialog"), null);
        this.getWindow().setContentView(rootView);
        titleView = rootView.findViewById(ResourceUtils.getIdId("ky_text_dialog_title"));
        contentView = rootView.findViewById(ResourceUtils.getIdId("ky_text_dialog_content"));
        cancelView = rootView.findViewById(ResourceUtils.getIdId("ky_button_dialog_cancel"));
        confirmView = rootView.findViewById(ResourceUtils.getIdId("ky_button_dialog_confirm"));
        if (hiddenCancelButton) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
        // Null or empty labels keep the layout's own button texts.
        if (cancelString != null && !cancelString.equals("")) {
            cancelView.setText(cancelString);
        }
        if (confirmString != null && !confirmString.equals("")) {
            confirmView.setText(confirmString);
        }
        // Null or empty title and content are cleared to empty text instead of keeping the
        // layout's defaults.
        if (content != null && !content.equals("")) {
            contentView.setText(content);
        } else {
            contentView.setText("");
        }
        if (title != null && !title.equals("")) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        // Cancel notifies before dismissing, so the callback runs while the dialog is still
        // showing.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        // No dismiss here: the dialog stays open after confirm, and closing it is left to the
        // callback or caller.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
