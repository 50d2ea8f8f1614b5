/*
 * Provides a loading dialog through a Builder that collects a message, whether to show it, and the
 * cancelable flag. build() inflates the layout, applies the dialog style and returns a new dialog
 * on each call, so one builder can make several dialogs.
 */
package com.app.commom_ky.view;

import app.util.ResourceUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class KyLoadingDialog extends Dialog {

    public KyLoadingDialog(Context context,int themeResId) {
        super(context,themeResId);
    }

    public static class Builder{

        private Context context;
        private String message;
        private boolean showMessage;
        private boolean cancelable;
        /**
         * No setter assigns this, so build always passes false to setCanceledOnTouchOutside.
         */
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage){
            this.showMessage = showMessage;
            return this;
        }

        public KyLoadingDialog build(){
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(ResourceUtils.getLayoutId("dialog_loading"), null);
            KyLoadingDialog tipDialog = new KyLoadingDialog(context, ResourceUtils.getStyleId("MyDialogStyle"));
            TextView textMsg = layout.findViewById(ResourceUtils.getIdId("tipTextView"));

            // The message is set even when hidden; with showMessage false the text view is GONE
            // and takes no space.
            textMsg.setText(message);
            if (showMessage){
                textMsg.setVisibility(View.VISIBLE);
            }else {
                textMsg.setVisibility(View.GONE);
            }

            tipDialog.setContentView(layout);
            // Cancelable defaults to false, so unless set the dialog ignores back press and must
            // be dismissed in code.
            tipDialog.setCancelable(cancelable);
            tipDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return tipDialog;
        }

    }
}
