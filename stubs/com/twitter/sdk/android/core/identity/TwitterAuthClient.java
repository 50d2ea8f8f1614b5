// Stand-in for Twitter Kit's TwitterAuthClient (Twitter Kit is not served): starts OAuthActivity, reads its result.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final String TAG = "Twitter";
    static final String EXTRA_AUTH_ERROR = "auth_error";
    private static final String EXTRA_TOKEN = "tk";
    private static final String EXTRA_TOKEN_SECRET = "ts";
    private static final String EXTRA_SCREEN_NAME = "screen_name";
    private static final String EXTRA_USER_ID = "user_id";

    /** The authorize in progress, shared by every client as in the kit. */
    private static Callback<TwitterSession> pending;

    private final TwitterAuthConfig authConfig;

    public TwitterAuthClient() {
        this.authConfig = Twitter.getInstance().getTwitterAuthConfig();
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            Twitter.getLogger().w(TAG, "Cannot authorize, activity is finishing.");
            return;
        }
        synchronized (TwitterAuthClient.class) {
            if (pending != null) {
                callback.failure(new TwitterAuthException("Authorize failed."));
                return;
            }
            pending = callback;
        }
        // This stub only starts OAuthActivity, which always answers RESULT_CANCELED with an auth
        // error, so every authorize ends in callback.failure; Twitter Kit instead first tries
        // single sign-on through the installed Twitter app and falls back to a web OAuth login.
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class), getRequestCode());
    }

    public int getRequestCode() {
        return authConfig.getRequestCode();
    }

    /**
     * The login screen's answer. RESULT_OK with extras "tk", "ts", "screen_name" (String) and "user_id" (long)
     * is a session; otherwise extra "auth_error" (a TwitterAuthException) or a plain "Authorize failed.".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback;
        synchronized (TwitterAuthClient.class) {
            if (pending == null) {
                Twitter.getLogger().d(TAG, "Authorize not in progress");
                return;
            }
            if (requestCode != getRequestCode()) {
                return;
            }
            callback = pending;
            pending = null;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN),
                    data.getStringExtra(EXTRA_TOKEN_SECRET));
            TwitterSession session = new TwitterSession(token, data.getLongExtra(EXTRA_USER_ID, 0L),
                    data.getStringExtra(EXTRA_SCREEN_NAME));
            callback.success(new Result<>(session, null));
        } else if (data != null && data.hasExtra(EXTRA_AUTH_ERROR)) {
            callback.failure((TwitterAuthException) data.getSerializableExtra(EXTRA_AUTH_ERROR));
        } else {
            callback.failure(new TwitterAuthException("Authorize failed."));
        }
    }
}
