// Stand-in for Twitter Kit's OAuthActivity (Twitter Kit is not served): no web login here, it answers "not available".
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.TwitterAuthException;

public class OAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(TwitterAuthClient.EXTRA_AUTH_ERROR,
                new TwitterAuthException("Twitter login is not available in this build")));
        finish();
    }
}
