package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Package, device and screen facts; a null context gives "" or 0. */
public class AppInfoHelper {

    /**
     * The helper holds no fields, so this one instance serves every caller.
     */
    private static final AppInfoHelper INSTANCE = new AppInfoHelper();

    public static AppInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Any failure, a null context included, gives null here, so callers fall back to "" or 0.
     */
    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public String getDeviceModel(Context context) {
        // The context is not read, because the model comes from Build.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The app's versionName (callers send it as the app version). */
    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's versionCode (callers send it as the app version). */
    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public int getScreenWidth(Context context) {
        // These are the app's display metrics. getRealScreenWidth reads the whole display instead.
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getRealScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public int getRealScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // With no context or no WindowManager, an empty DisplayMetrics comes back, so both real
        // sizes are 0.
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics;
    }
}
