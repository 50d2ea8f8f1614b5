/*
 * Runs third-party sign-in through the Facebook, Google, LINE and Twitter SDKs and reports the
 * outcome to one LoginCallback. A success arrives as a JSON token string tagged with the login
 * type; otherwise the callback gets a failure message or a cancel. login stores the activity, type
 * and callback in singleton fields that every later handler reads, so only one sign-in is tracked
 * at a time. Most flows return through the host activity, which must pass its onActivityResult
 * here; that method routes by request code to the Google, LINE, Twitter or Facebook handler.
 */
package app.base.touch;

import app.util.AppIdUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginManager {
    private static SocialLoginManager instance;
    /**
     * Created anew on each Facebook login; onActivityResult passes it any request code the other
     * providers do not claim.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Kept so handleTwitterResult can forward the activity result to the client that started
     * authorization.
     */
    private TwitterAuthClient twitterAuthClient;
    private String lineChannelId = "";
    /**
     * Set by login and used by the LINE and Twitter flows to start their screens.
     */
    private Activity activity;

    public enum LoginType {
        Login_Tag_Naver, Login_Tag_FaceBook, Login_Tag_Google, Login_Tag_Line, Login_Tag_Twitter, Login_Tag_HuaWei
    }

    /**
     * Recorded by login; onActivityResult ignores results unless it is one of the five types
     * checked there, and every success callback reports it.
     */
    private LoginType loginType;

    public interface LoginCallback {
        public void onFailure(String msg);

        public void onCancel();

        public void onSuccess(String jsonToken, LoginType loginType);
    }

    /**
     * Receives every outcome; several handlers call it without a null check, so login must have
     * set it first.
     */
    private LoginCallback callback;

    /**
     * Facebook results arrive here after facebookCallbackManager receives the activity result. A
     * success sends accessToken and userID as JSON.
     */
    private FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accessToken", loginResult.getAccessToken().getToken());
                    jsonObject.put("userID", loginResult.getAccessToken().getUserId());
                    callback.onSuccess(jsonObject.toString(), loginType);
                } catch (JSONException e) {
                    callback.onFailure("facebook login fail");
                    e.printStackTrace();
                }
            } else {
                callback.onFailure("facebook login fail");
            }
        }

        @Override
        public void onCancel() {
            // A cancel while a valid, unexpired token is current is reported as a success carrying
            // that token's values.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accessToken", accessToken.getToken());
                    jsonObject.put("userID", accessToken.getUserId());
                    callback.onSuccess(jsonObject.toString(), loginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCancel();
                }
            } else {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }

        @Override
        public void onError(FacebookException exception) {
            // An authorization error while a token is stored logs out, clearing that session
            // before the failure is reported.
            if (exception instanceof FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            }
            if (callback != null) {
                callback.onFailure(exception.toString());
            }
        }
    };

    private SocialLoginManager() {
    }

    /**
     * Uses app-to-app login when the LINE app is installed and login without the app otherwise.
     * Both request only the profile scope and return through request code 10003.
     */
    private void loginWithLine() {
        lineChannelId = AppIdUtil.getLineChannelId(activity);
        Intent intent = null;
        if (isAppInstalled(activity, "jp.naver.line.android")) {
            intent = LineLoginApi.getLoginIntent(activity, lineChannelId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        } else {
            intent = LineLoginApi.getLoginIntentWithoutLineAppAuth(activity, lineChannelId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        }
        activity.startActivityForResult(intent, 10003);
    }
    /**
     * Needs the activity and callback from an earlier login call. Twitter is initialized on every
     * call with the API key and secret read from string resources, and the new client is stored
     * for handleTwitterResult.
     */
    public void loginWithTwitter() {
        TwitterConfig config = new TwitterConfig.Builder(activity).logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(AppIdUtil.getStringByName(activity,"twitter_apikey"), AppIdUtil.getStringByName(activity,"twitter_sercet")))
                .debug(true).build();
        Twitter.initialize(config);
        twitterAuthClient = new TwitterAuthClient();
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void failure(TwitterException exception) {
                callback.onFailure("twitter login fail");
            }

            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                // The success JSON carries authToken, authTokenSecret, userName and userId, with
                // the numeric id converted to a string.
                TwitterAuthToken authToken = twitterSessionResult.data.getAuthToken();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("authToken", authToken.token);
                    jsonObject.put("authTokenSecret", authToken.secret);
                    jsonObject.put("userName", twitterSessionResult.data.getUserName());
                    jsonObject.put("userId", "" + twitterSessionResult.data.getUserId());
                    callback.onSuccess(jsonObject.toString(), loginType);
                } catch (JSONException e) {
                    callback.onFailure("twitter login fail");
                    e.printStackTrace();
                }
            }
        });
    }


    public static SocialLoginManager getInstance() {
        if (instance == null) {
            // Double-checked creation under the class lock, so concurrent first calls still
            // produce one instance.
            synchronized (SocialLoginManager.class) {
                if (instance == null) {
                    instance = new SocialLoginManager();
                }
            }
        }
        return instance;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result arriving before any login, while loginType is null, is dropped here.
        if (loginType == LoginType.Login_Tag_Google
                || loginType == LoginType.Login_Tag_FaceBook || loginType == LoginType.Login_Tag_Line
                || loginType == LoginType.Login_Tag_HuaWei || loginType == LoginType.Login_Tag_Twitter) {
            if (requestCode == 10002) {
                // A null Google intent is ignored, so no callback fires in that case.
                if (data != null) {
                    GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleResult(googleSignInResult);
                }
            } else if (requestCode == 10003) {
                handleLineResult(data);
            } else if (requestCode == 10004) {
                // 10004 不做处理
            } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                handleTwitterResult(requestCode, resultCode, data);
            } else {
                // Any other code goes to Facebook's callback manager, which exists only after a
                // Facebook login on this instance.
                if (facebookCallbackManager != null)
                    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void login(Activity activity, LoginType loginType, LoginCallback callback) {
        this.callback = callback;
        this.loginType = loginType;
        // These three fields are overwritten on every call, so a new login replaces the callback
        // of one still in progress.
        this.activity = activity;
        switch (loginType) {
            case Login_Tag_FaceBook:
                // Clears any previous Facebook session first, then registers the shared
                // facebookCallback on a fresh manager and asks for profile, gender and email read
                // permissions.
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
                facebookCallbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(facebookCallbackManager, facebookCallback);
                LoginManager.getInstance().logInWithReadPermissions(
                        activity,
                        Arrays.asList("public_profile", "user_gender", "email"));
                break;
            case Login_Tag_Google:
                String serverClientId = AppIdUtil.getGoogleServerClientId(activity);
                // Without a server client id no id token can be requested, so the attempt fails at
                // once without opening any screen.
                if (serverClientId.isEmpty()) {
                    Log.e("KyLoginApi", "请设置google登录requestIdToken所需要的server_client_id,否则无法获取用户的Id_Token");
                    callback.onFailure("google login fail");
                    return;
                }
                // Requests email, account id and an id token for the server client id;
                // handleGoogleResult later puts the id and token into the JSON.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestIdToken(serverClientId)
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
                // Signs out the cached Google account before the sign-in intent is launched with
                // request code 10002.
                mGoogleSignInClient.signOut();
                activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), 10002);
                break;
            case Login_Tag_Line:
                loginWithLine();
                break;
            case Login_Tag_Twitter:
                loginWithTwitter();
                break;
            case Login_Tag_HuaWei:
                loginWithHuawei();
                break;
            default:
                break;
        }
    }

    private void loginWithHuawei() {
    }

    /**
     * Returns false for a null name or when the package manager throws because the package is not
     * found, and true otherwise.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null)
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void handleGoogleResult(GoogleSignInResult result) {
        // The success JSON carries userID and idToken; a success without an account counts as a
        // failure.
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userID", account.getId());
                    jsonObject.put("idToken", account.getIdToken());
                    callback.onSuccess(jsonObject.toString(), loginType);
                } catch (JSONException e) {
                    callback.onFailure("google login fail");
                    e.printStackTrace();
                }
            } else {
                callback.onFailure("google login fail");
            }
        } else {
            // A cancelled status or the sign-in cancelled code reports a cancel; every other
            // status reports a failure.
            if (result.getStatus() == Status.RESULT_CANCELED || result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                callback.onCancel();
            } else {
                callback.onFailure("google login fail");
            }
        }
    }

    private void handleTwitterResult(int requestCode, int resultCode, Intent data) {
        // The client invokes the authorize callback set up in loginWithTwitter; without a client,
        // a failure is reported directly.
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            callback.onFailure("twitter login fail");
        }
    }

    private void handleLineResult(Intent data) {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        // SUCCESS sends the access token string as accessToken, CANCEL reports a cancel, and any
        // other response code reports a failure.
        if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
            JSONObject jsonObject = new JSONObject();
            String accessToken = result.getLineCredential().getAccessToken().getTokenString();

            try {
                jsonObject.put("accessToken", accessToken);
                callback.onSuccess(jsonObject.toString(), loginType);
            } catch (JSONException e) {
                callback.onFailure(e.toString());
                e.printStackTrace();
            }

        } else if (result.getResponseCode() == LineApiResponseCode.CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure("line login fail");
        }
    }
}
