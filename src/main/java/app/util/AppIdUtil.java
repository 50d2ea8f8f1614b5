/*
 * Most getters are fixed names for getStringByName, which finds a string resource by name at run
 * time; getMetaData reads the application's manifest meta-data and getAppVersion the package's
 * versionName.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own settings: string resources (res/values/settings.xml) and manifest meta-data.
 * Every getter gives "" for a missing key or a null context.
 */
public class AppIdUtil {

    public static String getAppId(Context context) {
        return getStringByName(context, "app_id");
    }

    public static String getDeviceKey(Context context) {
        return getStringByName(context, "device_key");
    }

    public static String getGameId(Context context) {
        return getStringByName(context, "game_id");
    }

    public static String getChannel(Context context) {
        return getStringByName(context, "channel");
    }

    public static String getPlatform(Context context) {
        return getStringByName(context, "platform");
    }

    public static String getLineChannelId(Context context) {
        return getStringByName(context, "line_channel_id");
    }

    public static String getGoogleServerClientId(Context context) {
        return getStringByName(context, "server_client_id");
    }

    /**
     * Same lookup as getStringByName, as is getConfigValue; both take any resource name.
     */
    public static String getValue(Context context, String key) {
        return getStringByName(context, key);
    }

    public static String getConfigValue(Context context, String key) {
        return getStringByName(context, key);
    }

    /** The app's versionName. */
    public static String getAppVersion(Context context) {
        // Any exception, including one from a null context, gives an empty string.
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The string resource called {@code name}. */
    public static String getStringByName(Context context, String name) {
        if (context == null || name == null) {
            return "";
        }
        // getIdentifier returns 0 when no string of that name exists in the app's package; that
        // case gives an empty string rather than throwing.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** The manifest meta-data {@code key} of the application. */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Meta-data values may be numbers or booleans; String.valueOf turns them into text,
            // e.g. an integer 123 into "123".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
