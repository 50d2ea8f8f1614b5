package app.util;

import android.app.Activity;

/** Called after the float ball is shown on {@code activity}; records it as the Activity on top. */
public class FloatBallHelper {

    public static void refresh(Activity activity) {
        ActivityTracker.track(activity);
    }
}
