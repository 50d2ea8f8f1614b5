// Stand-in for Twitter Kit's Twitter (Twitter Kit is not served): holds the config of the last initialize.
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {
    private static final Logger DEFAULT_LOGGER = new DefaultLogger(Log.WARN);
    private static volatile Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    /** A later call replaces the config. */
    public static void initialize(TwitterConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("TwitterConfig must not be null.");
        }
        instance = new Twitter(config);
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        return config.twitterAuthConfig;
    }

    public static Logger getLogger() {
        Twitter twitter = instance;
        return twitter == null || twitter.config.logger == null ? DEFAULT_LOGGER : twitter.config.logger;
    }
}
