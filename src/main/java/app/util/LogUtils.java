package app.util;

import app.sdk.track.EventTracker;

public class LogUtils {

    public static void log(String userId) {
        EventTracker.setUserId(userId);
    }
}
