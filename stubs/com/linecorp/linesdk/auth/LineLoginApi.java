// Stand-in for the LINE SDK's LineLoginApi (the LINE SDK is not served): login Intents and reading their result.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public class LineLoginApi {
    /** Extra of the result Intent: a LineLoginResult. */
    static final String EXTRA_RESULT = "authentication_result";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(context, channelId, params, true);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId,
                                                          LineAuthenticationParams params) {
        return loginIntent(context, channelId, params, false);
    }

    private static Intent loginIntent(Context context, String channelId, LineAuthenticationParams params,
                                      boolean lineAppAuth) {
        return new Intent(context, LineAuthenticationActivity.class)
                .putExtra("channel_id", channelId)
                .putExtra("line_app_auth", lineAppAuth)
                .putExtra("authentication_params", params);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Callback intent is null"));
        }
        LineLoginResult result = (LineLoginResult) intent.getSerializableExtra(EXTRA_RESULT);
        if (result == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR,
                    new LineApiError("Authentication result is not found."));
        }
        return result;
    }
}
