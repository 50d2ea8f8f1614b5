/*
 * Keeps a process-wide set of Activity classes behind a synchronized singleton.
 */
package app.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Activity classes over which the float ball is not shown. */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final Set<Class<?>> classes = new HashSet<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerActivity(Class<?> activityClass) {
        classes.add(activityClass);
    }

    public synchronized boolean contains(Context context) {
        // Matches the exact runtime class only, so a subclass of a registered class is not
        // included; a null context gives false.
        return context != null && classes.contains(context.getClass());
    }
}
