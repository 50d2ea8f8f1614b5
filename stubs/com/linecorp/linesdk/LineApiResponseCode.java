// Stand-in for the LINE SDK's LineApiResponseCode (the LINE SDK is not served): the outcome of a login.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, INTERNAL_ERROR
}
