package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.common_mg.SolmeRaSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.standin.BackendServer;
import app.util.PasswordEncryptor;
import app.util.ResourceUtils;

/** Login jobs J3, J6, L1-L6: the game script, the SDK's login pages and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Each test gets a fresh host from setUp, so no login state, server users or orders carry over
     * between tests.
     */
    private GameHost host;

    @Before
    public void setUp() {
        host = GameHost.start();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The script initialises the SDK and asks for a login, answered under {@code callback}. */
    private void openLogin(String callback) {
        // The SDK must be initialised before the script's "login" message. Pay and reward refuse
        // calls made before init.
        host.initGame();
        host.script("login", callback);
        // The login dialog opens asynchronously. Tests that read its views first need it on
        // screen.
        host.waitFor(() -> host.dialog() != null);
    }

    private JSONObject answer(String callback) {
        // The SDK answers the script asynchronously after the server replies, so a read without
        // waiting could find nothing under the callback.
        host.waitFor(() -> host.sentToScript(callback) != null);
        return JSON.parseObject(host.sentToScript(callback));
    }

    private void accountLogin(String name, String password) {
        host.type("ky_edit_email_input", name);
        host.type("ky_edit_pwd_input", password);
        host.click("ky_button_login");
    }

    /** The account page shows the register tab. */
    private void registerTab() {
        // The register tab is the second child of the tab layout's first child. If the tab layout
        // is rearranged, this path has to change with it.
        host.clickText("Log in with account");
        ((ViewGroup) ((ViewGroup) host.view("ky_login_reg_tab_layout")).getChildAt(0)).getChildAt(1).performClick();
    }

    private String text(String id) {
        // Pages replace each other inside the dialog, so wait for both the dialog and the wanted
        // view before reading its text.
        host.waitFor(() -> host.dialog() != null && host.dialog().findViewById(ResourceUtils.getIdId(id)) != null);
        return ((TextView) host.view(id)).getText().toString();
    }

    private boolean backgroundShows() {
        // The game's background image shows while no one is logged in and hides once a login
        // succeeds.
        return host.activity.findViewById(R.id.imgBg).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loginFromTheGameGivesTheScriptTheUsersJson() {
        openLogin("onLogin");
        assertEquals("Choose a login method", text("ky_text_login_content"));
        host.clickText("Guest login");
        JSONObject json = answer("onLogin");
        BackendServer.User user = host.server.user(json.getString("useId"));
        assertTrue(user.guest);
        assertEquals(user.username, json.getString("useName"));
        assertTrue(json.getString("token").startsWith("at-tok-" + user.id));
        assertEquals("", json.getString("gameUrl"));
        assertEquals("YOUR_APP_ID", json.getString("appId"));
        assertNull(host.dialog());
        assertFalse(backgroundShows());
    }

    @Test
    public void accountLoginCountsWrongPasswords() {
        host.server.register("alice", PasswordEncryptor.encrypt("secret1"));
        openLogin("onLogin");
        host.clickText("Log in with account");
        accountLogin("alice", "wrong12");
        // A wrong password is refused by the server, so the toast arrives later and must be waited
        // for.
        host.waitFor(() -> "wrong password".equals(host.toast()));
        assertEquals(1, host.server.user("alice").failures);
        accountLogin("alice", "secret1");
        assertEquals("alice", answer("onLogin").getString("useName"));
        // A successful login resets the failure count to zero.
        assertEquals(0, host.server.user("alice").failures);
    }

    @Test
    public void accountPageRefusesEmptyFieldsBeforeAskingTheServer() {
        openLogin("onLogin");
        host.clickText("Log in with account");
        accountLogin("", "secret1");
        // Empty or short fields are refused on the page itself, so the toast is already there with
        // no wait.
        assertEquals("Please enter your email or account", host.toast());
        accountLogin("alice", "");
        assertEquals("Please enter your password", host.toast());
        // "12345" has 5 characters, one below the minimum of 6.
        accountLogin("alice", "12345");
        assertEquals("Password must be 6 to 20 characters", host.toast());
        // None of the refused attempts reached the server: no account was created and the script
        // got no answer.
        assertNull(host.server.user("alice"));
        assertNull(host.sentToScript("onLogin"));
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() {
        openLogin("onLogin");
        registerTab();
        assertEquals("Register", text("ky_login_reg_account_title"));
        accountLogin("bob", "secret2");
        JSONObject json = answer("onLogin");
        BackendServer.User bob = host.server.user("bob");
        assertEquals(bob.id, json.getString("useId"));
        // The server stores the encrypted form of the password, never the typed text.
        assertEquals(PasswordEncryptor.encrypt("secret2"), bob.pass);
    }

    @Test
    public void registerRefusesATakenName() {
        host.server.register("bob", PasswordEncryptor.encrypt("secret2"));
        openLogin("onLogin");
        registerTab();
        accountLogin("bob", "other22");
        host.waitFor(() -> "this account name is already taken".equals(host.toast()));
        // A refused registration leaves the existing account's password unchanged.
        assertEquals(PasswordEncryptor.encrypt("secret2"), host.server.user("bob").pass);
        assertNull(host.sentToScript("onLogin"));
    }

    @Test
    public void guestAccountOfTheDeviceIsFoundAgain() {
        openLogin("onLogin");
        host.clickText("Guest login");
        String id = answer("onLogin").getString("useId");
        // exitGame logs out and reopens the login page. The next login answers under the new
        // callback.
        host.script("exitGame", "onSwitch");
        host.clickText("Guest login");
        assertEquals(id, answer("onSwitch").getString("useId"));
        // The second guest login reuses the account tied to this device instead of creating
        // another.
        assertEquals(1, host.server.users().size());
    }

    /** A guest of this device logged in, then the app started again. */
    private String guestThenRestart() {
        openLogin("onLogin");
        host.clickText("Guest login");
        String id = answer("onLogin").getString("useId");
        // The restart keeps what the SDK saved on the device, including the login code used for
        // auto-login.
        host.restart();
        return id;
    }

    @Test
    public void autoLoginUsesTheSavedLoginCode() {
        String id = guestThenRestart();
        // This does not use openLogin: auto-login never opens a dialog, so waiting for one would
        // not end.
        host.initGame();
        host.script("login", "onLogin");
        assertEquals(id, answer("onLogin").getString("useId"));
        assertNull(host.dialog());
    }

    @Test
    public void autoLoginWithAnExpiredCodeOpensTheLoginPage() {
        String id = guestThenRestart();
        // The device's saved code no longer matches the server's, so auto-login is refused and the
        // login page opens.
        host.server.user(id).loginCode = "expired";
        openLogin("onLogin");
        assertEquals("Choose a login method", text("ky_text_login_content"));
        assertEquals("login has expired, please log in again", host.toast());
    }

    @Test
    public void autoLoginOfAnAccountMarkedForDeletionOffersRestore() {
        String id = guestThenRestart();
        host.server.user(id).deleted = true;
        openLogin("onLogin");
        // The restore prompt shows the delete_msg text taken from the server's settings.
        assertEquals(host.server.settings().get("delete_msg").getAsString(), text("ky_text_dialog_content"));
        host.click("ky_button_dialog_confirm");
        host.waitFor(() -> !host.server.user(id).deleted);
        // Restoring triggers a login. Let it finish before reading the script's answer.
        host.settle();
        assertEquals(id, answer("onLogin").getString("useId"));
        SolmeRaSdk.goCustomerService(host.activity);
        assertNotNull("logged in again: the customer service page opens", host.view("ky_recyclerView_faq"));
    }

    @Test
    public void cancellingTheRestoreLogsOut() {
        String id = guestThenRestart();
        host.server.user(id).deleted = true;
        openLogin("onLogin");
        text("ky_text_dialog_content");
        host.click("ky_button_dialog_cancel");
        assertEquals("", host.sentToScript("logout"));
        assertTrue(backgroundShows());
        // Cancelling logs out without restoring, and it also drops the saved login: after a
        // restart the login page opens instead of auto-login.
        assertTrue(host.server.user(id).deleted);
        host.restart();
        openLogin("onLogin");
        assertEquals("Choose a login method", text("ky_text_login_content"));
    }

    @Test
    public void savedAccountsCanBeChosenAndDeleted() {
        // These passwords contain commas, and they must come back whole from the saved-account
        // list.
        host.server.register("alice", PasswordEncryptor.encrypt("secret,1"));
        host.server.register("bob", PasswordEncryptor.encrypt("secret,2"));
        openLogin("onLogin");
        host.clickText("Log in with account");
        accountLogin("alice", "secret,1");
        answer("onLogin");
        host.script("exitGame", "onSwitch");
        host.clickText("Log in with account");
        accountLogin("bob", "secret,2");
        answer("onSwitch");
        host.script("exitGame", "onSwitch2");
        host.clickText("Log in with account");
        // The last account to log in is pre-filled, including its password.
        assertEquals("bob", text("ky_edit_email_input"));
        assertEquals("secret,2", text("ky_edit_pwd_input"));
        host.click("ky_show_email_iv");
        assertNotNull(GameHost.withText(host.popup(), "bob"));
        GameHost.withText(host.popup(), "alice").performClick();
        host.idle();
        assertEquals("alice", text("ky_edit_email_input"));
        assertEquals("secret,1", text("ky_edit_pwd_input"));
        assertNull(host.popup());
        host.click("ky_show_email_iv");
        // The delete button sits in the same row as the name, so it is looked up from the name's
        // parent view.
        View alice = (View) GameHost.withText(host.popup(), "alice").getParent();
        alice.findViewById(ResourceUtils.getIdId("ky_del_btn")).performClick();
        host.idle();
        assertNull(GameHost.withText(host.popup(), "alice"));
        assertNotNull(GameHost.withText(host.popup(), "bob"));
    }

    @Test
    public void consentComesBeforeTheLoginPageAndIsRemembered() {
        // With sw_protocol set to 1, the user agreement comes before the login page. After one
        // confirm it is not asked again, even after a restart.
        host.server.config().addProperty("sw_protocol", 1);
        openLogin("onLogin");
        assertEquals("User agreement", text("ky_text_dialog_title"));
        host.click("ky_button_dialog_confirm");
        assertEquals("Choose a login method", text("ky_text_login_content"));
        host.restart();
        openLogin("onLogin");
        assertEquals("Choose a login method", text("ky_text_login_content"));
    }

    @Test
    public void exitGameSwitchesAccount() {
        host.server.register("alice", PasswordEncryptor.encrypt("secret1"));
        openLogin("onLogin");
        host.clickText("Guest login");
        answer("onLogin");
        host.script("exitGame", "onSwitch");
        // Switching account first tells the script "logout" with an empty payload and shows the
        // background until the next login.
        assertEquals("", host.sentToScript("logout"));
        assertTrue(backgroundShows());
        host.clickText("Log in with account");
        accountLogin("alice", "secret1");
        assertEquals(host.server.user("alice").id, answer("onSwitch").getString("useId"));
        assertFalse(backgroundShows());
    }
}
