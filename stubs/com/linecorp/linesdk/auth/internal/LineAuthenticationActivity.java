// Stand-in for the LINE SDK's LineAuthenticationActivity (the LINE SDK is not served): it answers "not available".
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginResult;

public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("authentication_result",
                new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
                        new LineApiError("LINE login is not available in this build"))));
        finish();
    }
}
