// Stand-in for the LINE SDK's LineApiError (the LINE SDK is not served): why a login did not succeed.
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineApiError implements Serializable {
    public static final LineApiError DEFAULT = new LineApiError("");

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
