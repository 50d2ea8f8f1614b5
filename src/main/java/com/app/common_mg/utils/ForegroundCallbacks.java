/*
 * Listeners added with addListener hear onBecameBackground when the count of started Activities
 * falls to zero, and onBecameForeground when the next one starts. Each switch notifies them once.
 * init builds the single shared instance and registers it with the Application only on its first
 * call, and returns that same object afterwards. Only the started and stopped events are counted,
 * and the other lifecycle callbacks do nothing.
 */
package com.app.common_mg.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app goes to the background and back, by counting started Activities.
 * It is created while the game's Activity is visible, so it starts in the foreground with that one counted.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write, so a listener can be added while a notification loop is iterating without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private int started = 1;

    private boolean foreground = true;

    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // For example, with the count at 0 and the app in the background, one start raises the
        // count to 1 and notifies each listener once. A second start only raises the count.
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped so that an extra stop cannot push the count below zero.
        if (started > 0) {
            started--;
        }
        // For example, at creation the count is 1. When that Activity stops, the count becomes 0
        // while foreground is still true, so listeners hear onBecameBackground once and the flag
        // turns false. Later stops leave the count at 0 and notify nobody.
        if (started == 0 && foreground) {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
