package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.commom_ky.view.KyLoadingDialog;
import com.app.common_mg.SolmeRaSdk;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.ui.login.KyWebDetailActivity;
import com.app.login_ky.view.FloatView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sdk.common.util.DisplayUtils;
import app.sdk.login.ui.SdkStatus;
import app.standin.BackendServer;
import app.usercenter.UserCenterActivity;
import app.util.ResourceUtils;
import app.util.SignUtils;

/** Issue 11: the float ball (J9) and the user center pages (U1, U2, U4-U8), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallUserCenterJobsTest {
    private static final String EMAIL = "player@mail.test", PASS = "secret1";

    private GameHost host;

    @Before
    public void setUp() {
        // Not started yet: each test changes the configuration before the app launches and reads
        // it.
        host = GameHost.device(true);
        // The panel is on by default here; one test turns it off again.
        host.server.config().getAsJsonObject("float_panel").addProperty("display", "1");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The 320 dp width fixes the edge position checked below; at Robolectric's default mdpi
     * density 1 dp is 1 px.
     */
    @Test
    @Config(qualifiers = "w320dp-h720dp")
    public void floatBallFollowsFocusExpandsOnTouchAndKeepsItsDraggedPlace() {
        initGame();
        focus(true);
        // Focus alone shows no ball; a login is required.
        assertNull("no ball before login", ball());
        quickLogin();
        host.waitFor(() -> ball() != null);
        SolmeRaSdk.showFloatBall(host.app); // the application as the context
        // While the game's window has no focus, the ball is removed from the window manager.
        focus(false);
        assertNull(ball());
        focus(true);
        // The drag below moves the ball 80 px down from this y.
        int y = params().y;
        View home = ballView("ky_image_float_view");
        touch(home, MotionEvent.ACTION_DOWN, 0, 0);
        touch(home, MotionEvent.ACTION_MOVE, 0, 80);
        touch(home, MotionEvent.ACTION_UP, 0, 80);
        focus(false);
        focus(true);
        // The dragged place outlives the ball being hidden and shown again.
        assertEquals(y + 80, params().y);

        home = ballView("ky_image_float_view"); // dropped right of the middle, it goes to the right edge
        touch(home, MotionEvent.ACTION_DOWN, 0, 0);
        touch(home, MotionEvent.ACTION_MOVE, 250, 0);
        touch(home, MotionEvent.ACTION_UP, 250, 0);
        // The slide to the edge runs for a while after the finger lifts; 700 ms covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // For example, 320 - 45 = 275 px: the ball's left edge once it rests on the right edge.
        assertEquals(320 - DisplayUtils.dp2px(host.app, 45), params().x);
        tapBall("ky_image_float_view");
        assertTrue(ballView("module_two_ll").isShown());
        assertEquals(View.VISIBLE, ballView("float_spread_iv_right").getVisibility());
        // A touch on the game's own window, outside the ball, folds the open modules.
        touch(host.activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 0, 0);
        assertNull("a touch on the game folds the ball", ballView("module_two_ll"));
    }

    @Test
    public void noBallWhenTheConfigurationTurnsThePanelOff() {
        host.server.config().getAsJsonObject("float_panel").addProperty("display", "0");
        initGame();
        quickLogin();
        focus(true);
        assertNull(ball());
    }

    @Test
    public void userModuleOpensUpgradeForGuestAndUserCenterForUpgradedUser() {
        guestWithBall();
        // The red point stays visible as long as the account is a guest.
        assertEquals("a guest is asked to upgrade", View.VISIBLE, ballView("ky_image_red_point").getVisibility());
        openModule("module_one_ll");
        // For a guest the user module opens the upgrade dialog, not the user center.
        assertTrue(host.dialog() instanceof SdkStatus);
        assertEquals(str("ky_bing_tips"), text("ky_text_login_content"));

        bindEmail();
        assertEquals(View.GONE, ballView("ky_image_red_point").getVisibility());
        openModule("module_one_ll");
        // The user center appears only after its request has been answered.
        settle();
        assertTrue(host.dialog() instanceof UserCenterActivity);
        assertEquals(EMAIL, text("ky_text_bind_email"));
        // With an email and no phone bound, the labels offer a password change and show the phone
        // as unbound.
        assertEquals(str("ky_user_update_pwd_2"), text("ky_button_bind_email"));
        assertEquals(str("ky_user_unbind"), text("ky_text_bind_phone"));
        assertEquals(View.VISIBLE, host.view("ky_image_google_bind").getVisibility());
        assertEquals(View.GONE, host.view("ky_image_line_bind").getVisibility());
    }

    @Test
    public void guestBindsEmailWithTheMailedCodeNotAWrongOne() {
        guestWithBall();
        sendBindCode();
        bind("wrong");
        // A wrong code leaves the bind page and its input as they were, and the account stays a
        // guest.
        assertEquals("the bind page stays", "wrong", text("ky_edit_code_input"));
        assertTrue(host.server.user(userId()).guest);

        bind(host.server.lastCode(EMAIL));
        assertEquals(str("ky_upgrade_bind_account_success"), text("ky_text_content"));
        BackendServer.User user = host.server.user(userId());
        assertFalse(user.guest);
        assertEquals(EMAIL, user.email);
        host.click("ky_button_confirm");
        // After the upgrade the ball returns, and module one now reads "user center".
        host.waitFor(() -> ball() != null);
        tapBall("ky_image_float_view");
        assertEquals(str("ky_float_user_center"), ((TextView) ballView("module_one_tv")).getText().toString());
    }

    @Test
    public void phoneBindsWithTheTextedCode() {
        upgradedPlayer();
        openModule("module_one_ll");
        settle();
        host.click("ky_button_bind_phone");
        host.type("ky_edit_phone_input", "1012345678");
        host.click("ky_button_send_code");
        // The code exists only once the backend has handled the send request.
        host.waitFor(() -> host.server.lastCode("1012345678") != null);
        settle();
        host.type("ky_edit_code_input", host.server.lastCode("1012345678"));
        host.click("ky_button_confirm");
        // Wait for the backend's record rather than the UI, which updates after the answer.
        host.waitFor(() -> "1012345678".equals(host.server.user(userId()).mobile));
        settle();
        assertEquals("back on the user center, the phone bound", "1012345678", text("ky_text_bind_phone"));
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndOnlyTheNewOneLogsInAfterwards() {
        upgradedPlayer();
        openModule("module_one_ll");
        settle();
        host.click("ky_button_bind_email");
        host.type("ky_edit_pwd_input", "notmine1");
        host.click("ky_button_next");
        settle();
        assertEquals("wrong password", host.toast());
        host.type("ky_edit_pwd_input", PASS);
        host.click("ky_button_next");
        settle();
        host.type("ky_edit_new_pwd_input", "newpass1");
        host.type("ky_edit_new_pwd_input_confirm", "newpass1");
        host.click("ky_button_confirm");
        settle();
        assertEquals(str("ky_find_pwd_set_success"), text("ky_text_content"));
        host.click("ky_button_confirm");

        // Exiting sends the player back to login, and that login is answered under "again".
        host.script("exitGame", "again");
        host.clickText(str("ky_login_account_title_2"));
        accountLogin(PASS);
        assertEquals("wrong password", host.toast());
        // A refused login sends nothing to the script.
        assertNull(host.sentToScript("again"));
        accountLogin("newpass1");
        host.waitFor(() -> host.sentToScript("again") != null);
        // The new password logs in the same account that was bound by email.
        assertEquals(host.server.user(EMAIL).id, JSON.parseObject(host.sentToScript("again")).getString("useId"));
    }

    @Test
    public void customerServiceAndWebModulesOpenTheirPages() {
        initGame();
        SolmeRaSdk.goCustomerService(host.activity);
        assertEquals("not login", host.toast());
        // Set before the login, whose red dot request reads it.
        host.server.settings().getAsJsonObject("red_dot").addProperty("customer_service_dot", "1");
        quickLogin();
        // The server name holds a space and "&", which stay intact in the URL below only when
        // encoded.
        host.script("enterGame", "desc;fb;other;r7;Hero One;s2;North & Co");
        host.waitFor(() -> ball() != null);

        openModule("module_three_ll");
        String url = shadowOf((WebView) host.view("ky_flost_webview")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(host.server.baseUrl() + "web/community?"));
        Map<String, String> query = new LinkedHashMap<>();
        // The query is split on "&", then on the first "=", and each value is URL-decoded.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        assertEquals(userId(), query.get("user_id"));
        assertEquals("r7|Hero One|s2|North & Co", query.get("role_id") + "|" + query.get("role_name") + "|"
                + query.get("server_id") + "|" + query.get("server_name"));
        // The sign must match SignUtils over the parameters the page received.
        assertEquals(SignUtils.sign(query), query.get("sign"));
        List<String> answers = new ArrayList<>(); // the page's certificate is invalid; the player taps the prompt's button
        WebView page = (WebView) host.view("ky_flost_webview");
        // The WebViewClient's SSL callback is called directly with a handler that records the
        // answer; the error argument is null.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        // The prompt's positive button must lead to cancel(), never to proceed().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals(List.of("cancel"), answers);
        // Closing the page gives the focus back to the game, which shows the ball again.
        host.click("delete_bt");
        focus(true);

        tapBall("ky_image_float_view");
        // The dot comes from the customer_service_dot setting made before the login.
        assertEquals("the stand-in's red dot", View.VISIBLE, ballView("red_point_two_iv").getVisibility());
        tapBall("module_two_ll");
        assertEquals(str("ky_customer_service_title"), text("ky_text_title"));
        host.click("ky_button_close");
        focus(true);
        tapBall("ky_image_float_view");
        // Once customer service has been opened, the dot hides.
        assertEquals("seen, the dot goes", View.GONE, ballView("red_point_two_iv").getVisibility());

        SolmeRaSdk.goCustomerService(host.activity);
        RecyclerView list = (RecyclerView) host.view("ky_recyclerView_faq");
        ((FaqListAdapter) list.getAdapter()).setFaqs(fromJson("[{'title':'Refunds'},{'title':'Lost account'}]",
                new TypeToken<List<Faq>>() { }));
        // Rows are numbered from 1, so position 1 reads "2.".
        assertEquals("2.Lost account", row(list, 1, "faqtitle_tv"));
        list.setAdapter(new FeedBackListAdapter(fromJson("[{'content':'Gems missing'}]",
                new TypeToken<List<CheckFeedBackBean.ItemsBean>>() { }), null));
        assertEquals("1.Gems missing", row(list, 0, "feed_back_title_tv"));
    }

    @Test
    public void protocolPagesShowTheStandInsTexts() {
        initGame();
        SolmeRaSdk.goPersonProtocol(host.activity);
        settle();
        assertEquals(config("user_privacy_protocol"), text("ky_text_content"));
        host.click("ky_button_back");
        SolmeRaSdk.goSubscribeProtocol(host.activity);
        settle();
        assertEquals(config("user_subscribe_service"), text("ky_text_content"));
        host.click("ky_button_back");

        host.script("login", "lcb");
        host.clickText(str("ky_login_account_title_2"));
        host.click("ky_xieyi_tv_1");
        settle();
        assertEquals(config("user_protocol"), text("ky_text_content"));
    }

    @Test
    public void deletingTheAccountMarksItOnTheServerAndTheNextLoginOffersRestore() {
        guestWithBall();
        openModule("module_one_ll");
        host.click("ky_text_delete");
        KyWebAccountActivity page = host.started(KyWebAccountActivity.class);
        // The page loads its URL after starting, so wait until it ends with the configured panel
        // address.
        host.waitFor(() -> String.valueOf(loaded(page)).endsWith(deleteInfo("delete_account_panel")));
        pageView(page, "ky_account_text_protocol").performClick();
        assertTrue(loaded(host.started(KyWebDetailActivity.class)).endsWith(deleteInfo("delete_account_protocol")));

        pageView(page, "ky_account_btn_confirm").performClick();
        // Confirming without the agreement ticked is refused with a toast.
        assertEquals(str("ky_register_agree_uncheck"), host.toast());
        pageView(page, "ky_account_checkbox").performClick();
        pageView(page, "ky_account_btn_confirm").performClick();
        host.idle();
        assertEquals(deleteInfo("delete_account_confirm"), text("ky_text_dialog_content"));
        host.click("ky_button_dialog_confirm");
        host.waitFor(() -> host.sentToScript("logout") != null);
        // The account is only marked deleted; the next login on this device finds it again.
        assertTrue(host.server.user(userId()).deleted);

        host.script("login", "next");
        host.clickText("Guest login");
        settle();
        // A guest login on a deleted account shows the configured delete message; confirming it
        // restores the account.
        assertEquals(host.server.settings().get("delete_msg").getAsString(), text("ky_text_dialog_content"));
        host.click("ky_button_dialog_confirm");
        host.waitFor(() -> !host.server.user(userId()).deleted);
    }

    @Test
    public void logoutFromTheUserCenterTellsTheGameAndTakesTheBallAway() {
        upgradedPlayer();
        openModule("module_one_ll");
        settle();
        host.click("ky_button_change_account");
        host.click("ky_button_dialog_cancel");
        // Cancelling keeps the player logged in.
        assertNull("cancelled", host.sentToScript("logout"));
        host.click("ky_button_change_account");
        host.click("ky_button_dialog_confirm");
        // A logout sends an empty string, which differs from null (nothing sent).
        assertEquals("", host.sentToScript("logout"));
        focus(true);
        assertNull(ball());
    }

    // ---- the game and the pages ----

    private void initGame() {
        host.launch();
        host.initGame();
    }

    private void quickLogin() {
        host.guestLogin();
        host.settle(); // the red dot's answer shows the ball again
    }

    private void guestWithBall() {
        initGame();
        quickLogin();
        host.waitFor(() -> ball() != null);
    }

    private String userId() {
        // The user id comes from the login answer the script received under "lcb".
        return JSON.parseObject(host.sentToScript("lcb")).getString("useId");
    }

    /** A guest who bound EMAIL/PASS on the upgrade page. */
    private void upgradedPlayer() {
        guestWithBall();
        openModule("module_one_ll");
        bindEmail();
    }

    /** From the upgrade page: binds EMAIL/PASS with the mailed code, then plays on. */
    private void bindEmail() {
        sendBindCode();
        bind(host.server.lastCode(EMAIL));
        host.click("ky_button_confirm");
        host.waitFor(() -> ball() != null);
    }

    private void sendBindCode() {
        // The upgrade page may already be open, as it is on the way through upgradedPlayer.
        if (!(host.dialog() instanceof SdkStatus)) {
            openModule("module_one_ll");
        }
        // The account page with the email and code inputs.
        host.clickText(str("ky_login_account_title_2"));
        host.type("ky_edit_email_input", EMAIL);
        host.click("ky_button_send_code");
        host.waitFor(() -> host.server.lastCode(EMAIL) != null);
        settle();
    }

    private void bind(String code) {
        host.type("ky_edit_code_input", code);
        host.type("ky_edit_pwd_input", PASS);
        host.click("ky_button_login");
        settle();
    }

    private void accountLogin(String pass) {
        host.type("ky_edit_email_input", EMAIL);
        host.type("ky_edit_pwd_input", pass);
        host.click("ky_button_login");
        settle();
    }

    /** Waits for the request behind the loading dialog, then the page under it is on top again. */
    private void settle() {
        // While the loading dialog is on top, the page under it is not the one dialog() returns.
        host.waitFor(() -> !(host.dialog() instanceof KyLoadingDialog));
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    private String str(String name) {
        // Resource ids are looked up by name, as the SDK itself does.
        return host.app.getString(ResourceUtils.getStringId(name));
    }

    private String config(String key) {
        return host.server.config().get(key).getAsString();
    }

    private String deleteInfo(String key) {
        return host.server.settings().getAsJsonObject("delete_info").get(key).getAsString();
    }

    private static <T> T fromJson(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    private String row(RecyclerView list, int position, String idName) {
        host.idle();
        // findViewByPosition is null until the row has been laid out, so the looper idles first.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(ResourceUtils.getIdId(idName))).getText().toString();
    }

    private static View pageView(android.app.Activity page, String idName) {
        return page.findViewById(ResourceUtils.getIdId(idName));
    }

    private static String loaded(android.app.Activity page) {
        return shadowOf((WebView) pageView(page, "ky_account_webview")).getLastLoadedUrl();
    }

    // ---- the float ball: a view added through the WindowManager ----

    private FloatView ball() {
        // The ball is a view added to the activity's window manager; it is absent whenever it has
        // been removed.
        WindowManager manager = (WindowManager) host.activity.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) ball().getLayoutParams();
    }

    private View ballView(String idName) {
        return ball().findViewById(ResourceUtils.getIdId(idName));
    }

    private void tapBall(String idName) {
        assertTrue(idName, ballView(idName).performClick());
        host.idle();
    }

    /** As a player: tap the ball, then the module; the page that opens takes the focus from the game. */
    private void openModule(String idName) {
        tapBall("ky_image_float_view");
        tapBall(idName);
        focus(false);
    }

    /** The game's window gains or loses the focus, as when a dialog comes and goes. */
    private void focus(boolean has) {
        // The SDK shows or hides the ball on the game window's focus.
        host.controller.windowFocusChanged(has);
        host.idle();
    }

    private void touch(View view, int action, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // Every event starts 10 px into the view, and dx and dy are measured from there.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10 + dx, 10 + dy, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
        host.idle();
    }
}
