package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.standin.BackendServer;
import app.util.PasswordEncryptor;

/** Job L8: a forgotten password, found by email or by phone from the login page, reset with a code the server sends. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobsTest {
    private static final String EMAIL = "mia@example.com", MOBILE = "1012345678";
    private GameHost host;

    /** An email account (registered on the server) with a bound phone; the game opens the login page, the player taps "forgot password". */
    @Before
    public void setUp() {
        host = GameHost.start();
        // The stored password is kept in PasswordEncryptor's form, which is also what the later
        // checks compare.
        BackendServer.User user = host.server.register(EMAIL, PasswordEncryptor.encrypt("oldpass1"));
        user.mobile = MOBILE;
        user.zone = "82";
        host.initGame();
        // The login dialog opens, and its answer goes to the script under "lcb".
        host.script("login", "lcb");
        openLoginPage();
        host.click("forget_pwd_tv");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void emailWaySetsANewPasswordThatLogsInInsteadOfTheOldOne() {
        // Tab 1 is the email way; the phone way needs no tab tap.
        tab("ky_forget_pwd_tab_layout", 1);
        next("ky_edit_email_input", EMAIL, "ky_button_send_code");
        next("ky_edit_code_input", sendCode(EMAIL), "ky_edit_new_pwd_input");
        setPassword("newpass2", "newpass2");
        host.waitFor(() -> host.shows("ky_text_content"));
        assertEquals("Your new password has been set", text("ky_text_content"));

        host.click("ky_button_confirm");
        openLoginPage();
        // After the reset the old password is refused and only the new one logs in.
        login("oldpass1");
        toastSays("wrong password");
        login("newpass2");
        host.waitFor(() -> host.sentToScript("lcb") != null);
        // The script's JSON is the failure message, so a failure shows what was sent.
        assertTrue(host.sentToScript("lcb"), host.sentToScript("lcb").contains(EMAIL));
    }

    @Test
    public void phoneWayFindsTheAccountAndSetsTheNewPassword() {
        next("ky_edit_phone_input", MOBILE, "ky_text_bind_account");
        assertEquals(EMAIL, text("ky_text_bind_account"));
        next("ky_edit_code_input", sendCode(MOBILE), "ky_edit_new_pwd_input");
        setPassword("newpass3", "newpass3");
        host.waitFor(() -> host.shows("ky_text_content"));
        assertEquals(PasswordEncryptor.encrypt("newpass3"), host.server.user(EMAIL).pass);
    }

    @Test
    public void unknownAccountWrongCodeAndMismatchedPasswordsAreRefused() {
        tab("ky_forget_pwd_tab_layout", 1);
        type("ky_edit_email_input", "nobody@example.com");
        host.click("ky_button_next");
        toastSays("no account is bound to this email");

        // A known email leads to the page that offers where the code is sent; its tab 1 shows the
        // bound phone.
        next("ky_edit_email_input", EMAIL, "ky_find_pwd_tab_layout");
        tab("ky_find_pwd_tab_layout", 1);
        assertEquals(MOBILE, text("ky_text_bind_phone"));
        String code = sendCode(MOBILE);
        // A refused code leaves the real one from the line above usable for the retry below.
        type("ky_edit_code_input", "12345");
        host.click("ky_button_next");
        toastSays("wrong verification code");

        next("ky_edit_code_input", code, "ky_edit_new_pwd_input");
        // Empty passwords are refused before the match check.
        setPassword("", "");
        toastSays("Please set a password");
        setPassword("newpass4", "newpass5");
        toastSays("The passwords do not match");
        // None of the refused steps changed the stored password.
        assertEquals(PasswordEncryptor.encrypt("oldpass1"), host.server.user(EMAIL).pass);
    }

    /** Waits for the toast the player sees (requests answer on their own threads). */
    private void toastSays(String message) {
        // Reading the toast once could run before the answer arrives.
        host.waitFor(() -> message.equals(host.toast()));
    }

    /** Taps "send code" and reads the code where the player would: in the mailbox or phone of {@code target}. */
    private String sendCode(String target) {
        host.click("ky_button_send_code");
        toastSays("Verification code sent");
        return host.server.lastCode(target);
    }

    private void openLoginPage() {
        host.waitFor(() -> host.shows("login_way_img_icon"));
        host.click("login_way_img_icon");
    }

    private void login(String password) {
        type("ky_edit_email_input", EMAIL);
        type("ky_edit_pwd_input", password);
        host.click("ky_button_login");
    }

    private void setPassword(String password, String confirm) {
        type("ky_edit_new_pwd_input", password);
        type("ky_edit_new_pwd_input_confirm", confirm);
        host.click("ky_button_confirm");
    }

    /** Types into {@code input}, taps "next" and waits for the page that holds {@code nextPage}. */
    private void next(String input, String text, String nextPage) {
        type(input, text);
        host.click("ky_button_next");
        host.waitFor(() -> host.shows(nextPage));
    }

    private void tab(String tabLayout, int index) {
        // performClick is true only when a click listener handled the tap.
        assertTrue(((View) ((TabLayout) host.view(tabLayout)).getTabAt(index).view).performClick());
    }

    private void type(String id, String text) {
        ((TextView) host.view(id)).setText(text);
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
