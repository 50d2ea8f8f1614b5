/*
 * Provides a sending-in-progress dialog from a Builder: build() inflates a fixed layout with no
 * text to fill, applies the dialog style and the cancelable flag, and returns a new dialog on each
 * call.
 */
package com.app.commom_ky.view;

import app.util.ResourceUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class KySendDialog extends Dialog {

    public KySendDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
    }

    public static class Builder {
        private Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public KySendDialog build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(ResourceUtils.getLayoutId("send_dialog_loading"), null);
            // Uses the same style as KyLoadingDialog, so the two differ only in layout.
            KySendDialog sendDialog = new KySendDialog(context, ResourceUtils.getStyleId("MyDialogStyle"));

            sendDialog.setContentView(layout);
            // Cancelable defaults to false in the builder; canceledOnTouchOutside has no setter
            // and is always false here.
            sendDialog.setCancelable(cancelable);
            sendDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return sendDialog;
        }

        public Builder setIgnoredFlag(boolean ignored) {
            return this;
        }
    }
}
