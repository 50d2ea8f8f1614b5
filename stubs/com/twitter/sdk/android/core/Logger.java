// Stand-in for Twitter Kit's Logger (Twitter Kit is not served): the log sink TwitterConfig takes.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);

    void w(String tag, String text);
}
