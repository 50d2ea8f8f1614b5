/*
 * URL-encodes a string as UTF-8. Null or empty input gives "", and an encoding failure returns the
 * input unchanged.
 */
package app.util;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlUtils {
    public static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Throwable e) {
            return str;
        }
    }
}
