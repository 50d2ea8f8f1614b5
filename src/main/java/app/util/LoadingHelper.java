package app.util;

import android.app.Activity;

import com.app.commom_ky.view.KyLoadingDialog;

/** The one loading dialog of the SDK. */
public class LoadingHelper {

    private static final LoadingHelper INSTANCE = new LoadingHelper();

    private KyLoadingDialog dialog;

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog over {@code activity}, replacing any shown before. */
    public void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new KyLoadingDialog.Builder(activity).setCancelable(false).build();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
