/*
 * Writes debug and error lines under one fixed tag; String.valueOf lets a null message log as
 * null.
 */
package app.util;

import android.util.Log;

/** The SDK's debug log. */
public class AppLogger {

    private static final String TAG = "SolmeRaSdk";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
