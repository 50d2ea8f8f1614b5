// Stand-in for the LINE SDK's LineAccessToken (the LINE SDK is not served): the token a login hands back.
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineAccessToken implements Serializable {
    private final String tokenString;
    private final long expiresInMillis;
    private final long issuedClockMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClockMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClockMillis = issuedClockMillis;
    }

    public String getTokenString() {
        return tokenString;
    }
}
