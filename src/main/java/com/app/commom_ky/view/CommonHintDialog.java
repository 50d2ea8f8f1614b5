package com.app.commom_ky.view;

import android.content.Context;

/**
 * Confirm/cancel hint dialog (KyHintDialog under the name the user center uses).
 */
public class CommonHintDialog extends KyHintDialog {

    public CommonHintDialog(Context context, String title, String content, String confirmString, String cancelString) {
        super(context, title, content, confirmString, cancelString);
    }
}
