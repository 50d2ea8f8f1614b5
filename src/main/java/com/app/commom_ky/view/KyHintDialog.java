/*
 * Builds a confirm/cancel dialog on a plain Dialog: the constructor inflates the layout, sets the
 * four texts and wires the buttons, and show() then sizes and centres the window from dimension
 * resources. Button clicks report to an optional callback, set with setCallback, and then dismiss.
 */
package com.app.commom_ky.view;

import app.sdk.core.callback.DialogCallback;
import app.util.ResourceUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class KyHintDialog extends Dialog {
    private DialogCallback callback;
    TextView titleView;
    TextView contentView;
    Button cancelButton;
    Button confirmButton;
    private Context context;

    public KyHintDialog(Context context, String title, String content, String confirmString, String cancelString) {
        // Content is set in the constructor, so the texts are fixed at creation;
        // setCancelable(false) below means back press and outside touch do not close it, only the
        // buttons or a dismiss call do.
        super(context, ResourceUtils.getStyleId("dialog"));
        this.context = context;
        setupContent(title, content, confirmString, cancelString);
        setCancelable(false);
    }

    @Override
    public void show() {
        // Size and gravity are applied on every show, after super.show().
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int width = this.context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        int height = this.context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        params.width = width;
        params.height = height;
        this.getWindow().setAttributes(params);
    }

    private void setupContent(String title, String content, String confirmString, String cancelString) {
        View rootView = View.inflate(this.context, ResourceUtils.getLayoutId("ky_hint_dialog"), null);
        this.getWindow().setContentView(rootView);
        titleView = rootView.findViewById(ResourceUtils.getIdId("ky_text_dialog_title"));
        contentView = rootView.findViewById(ResourceUtils.getIdId("ky_text_dialog_content"));
        cancelButton = rootView.findViewById(ResourceUtils.getIdId("ky_button_dialog_cancel"));
        confirmButton = rootView.findViewById(ResourceUtils.getIdId("ky_button_dialog_confirm"));
        // A null label or text shows as empty, unlike KyUpdateDialog, which keeps the layout's
        // default labels for empty input.
        cancelButton.setText(cancelString);
        confirmButton.setText(confirmString);
        contentView.setText(content);
        titleView.setText(title);
        // Lets long content scroll inside the text view instead of growing the fixed-height
        // dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be unset; the dialog is dismissed either way.
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
