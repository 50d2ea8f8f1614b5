package app.util;

import app.sdk.track.EventTracker2;

public class LogUtils {

    public static void log(String userId) {
        EventTracker2.setUserId(userId);
    }
}
