package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the Activity on top. The game's Activity has resumed before the SDK registers,
 * so Activities handed to the SDK are recorded too ({@link #track}).
 */
public class ActivityTracker {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private static boolean registered;

    /** Registers the lifecycle callbacks; later calls do nothing. */
    public static synchronized void register(Application application) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Callbacks());
    }

    /** Records {@code activity} as the one on top. */
    public static synchronized void track(Activity activity) {
        if (activity != null) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }
    }

    private static synchronized void untrack(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The most recent live, non-finishing Activity, or null. */
    public static synchronized Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            untrack(activity);
        }
    }
}
