/*
 * Looks up Android resource ids by name and type in the app's own package through
 * Resources.getIdentifier, using the shared SdkInitializer.appContext. Each getter returns 0 while
 * that context is unset. getIdentifier also returns 0 when no resource matches, so callers get 0
 * for "not found" in both cases. getDimenId also swaps three dimension names for their "_v"
 * variants unless the configured SCREEN_ORIENTATION is "0".
 */
package app.util;

import app.core.SdkInitializer;

public class ResourceUtils {
    public static int getArrayId(String str) {
        // Lookups made before the context is set get 0, not an exception.
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "array", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getColorId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "color", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getDimenId(String str) {
        if (SdkInitializer.appContext != null) {
            // Only the exact string "0" keeps the name unchanged. Any other value falls through to
            // the renaming below.
            if (AppIdUtil.getConfigValue(SdkInitializer.appContext, "SCREEN_ORIENTATION").equals("0")) {
                return SdkInitializer.appContext.getResources().getIdentifier(str, "dimen", SdkInitializer.appContext.getPackageName());
            }
            // Other orientations use the "_v" variants of these dimensions
            if (str.equals("ky_dialog_width")) {
                str = "ky_dialog_width_v";
            } else if (str.equals("ky_user_center_edage")) {
                str = "ky_user_center_edage_v";
            } else if (str.equals("ky_btn_small_width")) {
                str = "ky_btn_small_width_v";
            }
            // Names other than the three listed pass through unchanged. For example,
            // "ky_dialog_width" is looked up as "ky_dialog_width_v", while "ky_btn_large" stays as
            // it is.
            return SdkInitializer.appContext.getResources().getIdentifier(str, "dimen", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getDrawableId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "drawable", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getLayoutId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "layout", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getMipmapId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "mipmap", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getStringId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "string", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getStyleId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "style", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }

    public static int getIdId(String str) {
        if (SdkInitializer.appContext != null) {
            return SdkInitializer.appContext.getResources().getIdentifier(str, "id", SdkInitializer.appContext.getPackageName());
        }
        return 0;
    }
}
