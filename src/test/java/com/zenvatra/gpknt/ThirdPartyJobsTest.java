package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common_mg.SolmeRaSdk;
import com.app.login_ky.callback.ShareCallback;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.FacebookLoginReply;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.identity.OAuthActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ResourceUtils;
import app.util.SignUtils;

/** Jobs L7 (third-party login), U3 (third-party bind and guest upgrade) and S4 (share), played against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyJobsTest {

    /**
     * Set by start(); every test must call start or loginPage, or tearDown fails on a null host.
     */
    private GameHost host;
    /**
     * Callback outcomes in arrival order; the tests compare whole lists, so a second callback
     * fails them.
     */
    private final List<String> shared = new ArrayList<>();
    private final ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void Success() {
            shared.add("success");
        }

        @Override
        public void Error(String error) {
            shared.add("error " + error);
        }

        @Override
        public void Cancel() {
            shared.add("cancel");
        }
    };

    @After
    public void tearDown() {
        host.close();
    }

    // ---- L7: login with a provider from the login page ----

    @Test
    public void googleLoginCancelledThenGranted() throws Exception {
        loginPage("google");
        // The same button is tapped again after the cancel; tap keeps clicking until a new screen
        // starts.
        answer(tap("login_way_img_icon", SignInHubActivity.class), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertNoLogin("Cancelled by user");
        answer(tap("login_way_img_icon", SignInHubActivity.class), Activity.RESULT_OK, googleAccount("g-1001"));
        // "6" is the channel the server files Google binds under, and the bound id is the
        // account's id.
        assertGameLoggedInAs("6", "g-1001");
    }

    @Test
    public void facebookLoginCancelledThenGranted() throws Exception {
        loginPage("facebook");
        answer(tap("login_way_img_icon", FacebookActivity.class), Activity.RESULT_CANCELED, null);
        assertNoLogin("Cancelled by user");
        IntentForResult login = tap("login_way_img_icon", FacebookActivity.class);
        answer(login, Activity.RESULT_OK, FacebookLoginReply.granted(login.intent, "fb-token", "f-2002"));
        assertGameLoggedInAs("7", "f-2002");
    }

    @Test
    public void twitterLoginFailedThenGranted() throws Exception {
        loginPage("twitter");
        answer(tap("login_way_img_icon", OAuthActivity.class), Activity.RESULT_FIRST_USER,
                new Intent().putExtra("auth_error", new TwitterAuthException("not available")));
        // The failure comes back as RESULT_FIRST_USER with the error in auth_error.
        assertNoLogin("twitter login fail");
        answer(tap("login_way_img_icon", OAuthActivity.class), Activity.RESULT_OK, new Intent().putExtra("tk", "tw-token")
                .putExtra("ts", "tw-secret").putExtra("screen_name", "bird").putExtra("user_id", 3003L));
        // The user id goes in as a long but is kept as the text "3003".
        assertGameLoggedInAs("11", "3003");
    }

    @Test
    public void lineLoginFailedThenGranted() throws Exception {
        loginPage("line");
        // A Line failure still comes back as RESULT_OK; the failure is in the LineLoginResult.
        answer(tap("login_way_img_icon", LineAuthenticationActivity.class), Activity.RESULT_OK,
                lineResult(new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, new LineApiError("not available"))));
        assertNoLogin("line login fail");
        LineCredential credential = new LineCredential(new LineAccessToken("line-token", 3600000, 0), Collections.singletonList(Scope.PROFILE));
        answer(tap("login_way_img_icon", LineAuthenticationActivity.class), Activity.RESULT_OK,
                lineResult(new LineLoginResult(LineApiResponseCode.SUCCESS, credential, LineApiError.DEFAULT)));
        // For Line the server keeps the access token as the provider id, not a user id.
        assertGameLoggedInAs("10", "line-token");
    }

    // ---- U3: a guest upgrades by binding Google, then binds Facebook in the user center ----

    @Test
    public void guestUpgradesByBindingGoogleThenBindsFacebookInTheUserCenter() throws Exception {
        loginPage("google", "facebook");
        host.clickText("Guest login");
        String userId = gameLogin().getString("useId");
        openFloatBallUserItem(); // a guest: the upgrade page with the login ways, Google first
        answer(tap("login_way_img_icon", SignInHubActivity.class), Activity.RESULT_OK, googleAccount("g-1001"));
        closeHint("Upgrade successful");
        // Binding Google clears the guest flag on the server too.
        assertFalse(host.server.user(userId).guest);

        openFloatBallUserItem(); // upgraded: the user center, its modules list from the stand-in
        // The bound icon only changes after the modules list has arrived, hence the wait.
        host.waitFor(() -> showsBound("google"));
        assertFalse(showsBound("facebook"));
        IntentForResult login = tap("ky_image_facebook_bind", FacebookActivity.class);
        answer(login, Activity.RESULT_OK, FacebookLoginReply.granted(login.intent, "fb-token", "f-2002"));
        closeHint("Account bound successfully");
        // binds keeps insertion order, so this also checks that Google was bound before Facebook.
        assertEquals("{6=g-1001, 7=f-2002}", host.server.user(userId).binds.toString());
        // Closes the user center so that reopening it loads the modules again.
        host.windowView("ky_button_close").performClick();
        openFloatBallUserItem();
        host.waitFor(() -> showsBound("facebook"));
    }

    // ---- S4: share ----

    @Test
    public void sharePageFollowsTheEventSettingAndOpensTheSignedRoleUrl() throws Exception {
        start();
        assertFalse(SolmeRaSdk.isNeedShareGameUrl());
        // This edits the init answer on the server. The app only sees it on its next init, hence
        // restart and initGame.
        host.server.config().getAsJsonObject("game_event_share").addProperty("event_id", "3");
        host.restart();
        host.initGame();
        login();
        host.clickText("Guest login");
        String userId = gameLogin().getString("useId");
        assertTrue(SolmeRaSdk.isNeedShareGameUrl());

        SolmeRaSdk.shareUrl(host.activity, "Role A&B", "s1", "r9", "Server One");
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri url = opened.getData();
        // baseUrl ends in "/", so the path follows it directly.
        assertTrue(url.toString(), url.toString().startsWith(host.server.baseUrl() + "web/share?"));
        Map<String, String> params = new HashMap<>();
        for (String name : url.getQueryParameterNames()) {
            params.put(name, url.getQueryParameter(name));
        }
        // "Role A&B" comes back whole, so the ampersand was encoded in the query.
        assertEquals(Arrays.asList("Role A&B", "s1", "r9", "Server One", userId), Arrays.asList(params.get("role_name"),
                params.get("server_id"), params.get("role_id"), params.get("server_name"), params.get("user_id")));
        // The sign is recomputed from the parameters the URL carried.
        assertEquals(SignUtils.sign(params), params.get("sign"));

        // Makes startActivity throw when no activity resolves the intent.
        shadowOf(host.app).checkActivities(true); // a device with no app that views links
        SolmeRaSdk.shareUrl(host.activity, "Role A&B", "s1", "r9", "Server One");
        assertEquals("no browser", host.toast());
    }

    @Test
    public void shareFacebookShowsTheShareDialogForTheLinkAndHashtag() {
        start();
        SolmeRaSdk.shareFacebook(host.activity, "#demo", "http://127.0.0.1/play", shareCallback);
        IntentForResult dialog = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        Bundle content = dialog.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS).getBundle("params");
        // Checks link and hashtag in one assertion.
        assertEquals("http://127.0.0.1/play #demo", content.getString("link") + " " + content.getString("hashtag"));

        Bundle posted = new Bundle();
        posted.putString("postId", "post-1");
        answer(dialog, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.intent, posted, null));
        assertEquals(Collections.singletonList("success"), shared);
    }

    @Test
    public void shareTwitterStartsTheTweetWithTextUrlAndImage() {
        start();
        // The file is never created; only its content URI is checked.
        File image = new File(host.app.getCacheDir(), "shot.jpg");
        SolmeRaSdk.shareTwitter(host.activity, "Come play", "http://127.0.0.1/play", image, shareCallback);
        Intent tweet = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("Come play http://127.0.0.1/play", tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.zenvatra.gpknt.fileprovider/cache/shot.jpg"),
                tweet.getParcelableExtra(Intent.EXTRA_STREAM));
        // Success is reported as soon as the tweet starts, with no answer from the tweet screen.
        assertEquals(Collections.singletonList("success"), shared);
    }

    /** A mistake the code checks: a share link that is not a URL gives the game the error, and no tweet starts. */
    @Test
    public void shareTwitterWithAMalformedLinkReportsTheError() {
        start();
        SolmeRaSdk.shareTwitter(host.activity, "Come play", "play-now", new File(host.app.getCacheDir(), "shot.jpg"), shareCallback);
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        // The error text is the exception's toString.
        assertEquals(Collections.singletonList("error java.net.MalformedURLException: no protocol: play-now"), shared);
    }

    // ---- helpers ----

    /** The game starts, with these login ways and the float ball configured, and has the SDK initialised. */
    private void start(String... loginTypes) {
        host = GameHost.start();
        host.server.loginTypes(loginTypes);
        // Turns the float ball on; the upgrade test opens the user center through it.
        host.server.config().getAsJsonObject("float_panel").addProperty("display", "1");
        host.initGame();
    }

    /** The game starts and asks for a login: the login page shows. */
    private void loginPage(String... loginTypes) {
        start(loginTypes);
        login();
    }

    private void login() {
        // The login JSON reaches the script through the lcb callback.
        host.script("login", "lcb");
        host.waitFor(() -> host.dialog() != null);
    }

    /** The player taps the button until the provider's screen starts (the SDK ignores taps within 500 ms of the last). */
    private IntentForResult tap(String idName, Class<? extends Activity> screen) {
        // Each pass clicks, lets the app run, and checks for a started screen. peek leaves that
        // screen's intent for the next line to take.
        host.waitFor(() -> {
            host.windowView(idName).performClick();
            host.idle();
            return shadowOf(host.activity).peekNextStartedActivityForResult() != null;
        });
        IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The provider's screen returns to MainActivity. */
    private void answer(IntentForResult started, int resultCode, Intent data) {
        // The result goes to the request that started this intent.
        shadowOf(host.activity).receiveResult(started.intent, resultCode, data);
        host.idle();
    }

    private void assertNoLogin(String toast) {
        assertEquals(toast, host.toast());
        // Nothing reached lcb, so a failed provider answer gives the game no login.
        assertNull(host.sentToScript("lcb"));
    }

    /** The game got a login, for the stand-in's user bound to that provider id. */
    private void assertGameLoggedInAs(String channel, String providerId) throws Exception {
        assertEquals(providerId, host.server.user(gameLogin().getString("useId")).binds.get(channel));
    }

    private JSONObject gameLogin() throws Exception {
        host.waitFor(() -> host.sentToScript("lcb") != null);
        return new JSONObject(host.sentToScript("lcb"));
    }

    /** The game has the focus again, so the SDK shows its float ball; the player opens it and taps the user item. */
    private void openFloatBallUserItem() {
        host.settle(); // the red dot's answer shows the ball again
        // Called directly, since the window focus does not change on its own here.
        host.activity.onWindowFocusChanged(true);
        host.waitFor(() -> host.windowView("ky_image_float_view") != null);
        host.windowView("ky_image_float_view").performClick();
        host.windowView("module_one_ll").performClick();
        host.idle();
    }

    private void closeHint(String text) {
        host.waitFor(() -> host.windowView("ky_button_confirm") != null);
        assertEquals(text, ((TextView) host.windowView("ky_text_content")).getText().toString());
        host.windowView("ky_button_confirm").performClick();
        host.idle();
    }

    private boolean showsBound(String provider) {
        ImageView icon = (ImageView) host.windowView("ky_image_" + provider + "_bind");
        // Drawables have no useful equals, so the resource id each was created from is compared.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == ResourceUtils.getDrawableId("ky_ic_" + provider + "_bind");
    }

    private static Intent googleAccount(String id) throws Exception {
        // The id in this JSON is the Google id the server keeps as the provider id.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab("{\"id\":\"" + id
                + "\",\"tokenId\":\"id-token\",\"obfuscatedIdentifier\":\"x\",\"expirationTime\":9999999999,\"grantedScopes\":[\"openid\"]}"));
    }

    private static Intent lineResult(LineLoginResult result) {
        return new Intent().putExtra("authentication_result", result);
    }
}
