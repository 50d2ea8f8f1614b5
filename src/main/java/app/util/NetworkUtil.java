/*
 * Reads the device's active network through ConnectivityManager to tell whether it is connected
 * and whether that connection is Wi-Fi. activeNetwork turns a missing service or any failure into
 * null, and each public check treats null as offline.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // Any exception from getSystemService or the lookup gives null, so callers get "not
            // connected" instead of a crash.
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Also true without a context (login before init), so that login can initialise the SDK. */
    public static boolean isNetworkAvailable(Context context) {
        return context == null || isConnected(context);
    }

    /** "1" on Wi-Fi, else "0". */
    public static String getWifiState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
    }
}
