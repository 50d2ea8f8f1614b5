/*
 * Passes the user id unchanged to EventTracker.setUserId.
 */
package app.util;

import app.sdk.track.EventTracker;

public class LogUtils {

    public static void setUserId(String userId) {
        EventTracker.setUserId(userId);
    }
}
