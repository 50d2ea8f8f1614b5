package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/** Plays Facebook's login screen in tests: the Intent it returns for a granted token (createTokenResult is package-private in 9.1.0). */
public final class FacebookLoginReply {

    /**
     * started must be the Intent the Facebook login screen was started with. Without the request
     * extra, this throws.
     */
    public static Intent granted(Intent started, String token, String userId) {
        LoginClient.Request request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token takes its app id and permissions from the started request, so it matches what
        // the login asked for.
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId, request.getPermissions(),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken));
    }
}
