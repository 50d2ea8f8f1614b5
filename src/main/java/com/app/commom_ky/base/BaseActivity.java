package com.app.commom_ky.base;

import android.app.Activity;

/**
 * A host dialog (not an Activity), shown with show().
 */
public class BaseActivity extends BaseDialog {

    public BaseActivity(Activity activity) {
        super(activity);
    }
}
