// Stand-in for the LINE SDK's LineLoginResult (the LINE SDK is not served): what the login screen hands back.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

import java.io.Serializable;

public class LineLoginResult implements Serializable {
    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    /** A login that did not succeed (CANCEL or an error). */
    public LineLoginResult(LineApiResponseCode responseCode, LineApiError errorData) {
        this(responseCode, null, errorData);
    }

    /** A success: SUCCESS, the credential, LineApiError.DEFAULT. */
    public LineLoginResult(LineApiResponseCode responseCode, LineCredential lineCredential, LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineCredential = lineCredential;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
