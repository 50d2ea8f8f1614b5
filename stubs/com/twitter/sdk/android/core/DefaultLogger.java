// Stand-in for Twitter Kit's DefaultLogger (Twitter Kit is not served): android.util.Log at or above a level.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }

    @Override
    public void w(String tag, String text) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, text);
        }
    }
}
