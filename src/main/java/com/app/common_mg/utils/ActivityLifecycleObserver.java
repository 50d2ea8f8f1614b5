/*
 * Lifecycle observer that only writes a log line for each androidx lifecycle event it receives,
 * using a fixed marker that names the callback being run.
 */
package com.app.common_mg.utils;

import app.util.AppLogger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.app.common_mg.inters.ILifecycleObserver;

public class ActivityLifecycleObserver implements ILifecycleObserver {

    @Override
    public void onStart(LifecycleOwner source) {
        AppLogger.log("=========onStart");
    }

    @Override
    public void onResume(LifecycleOwner source) {
        AppLogger.log("=========onResume");
    }

    @Override
    public void onPause(LifecycleOwner source) {
        AppLogger.log("=========onPause");
    }

    @Override
    public void onStop(LifecycleOwner source) {
        AppLogger.log("=========onStop");
    }

    @Override
    public void onCreate(LifecycleOwner source) {

        AppLogger.log("=========onCreate");
    }

    @Override
    public void onDestroy(LifecycleOwner source) {
        AppLogger.log("=========onDestroy");
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        AppLogger.log("=========event"+event.name());
    }
}
