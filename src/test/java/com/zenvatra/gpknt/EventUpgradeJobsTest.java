package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** J5 role and events from the game, S1 the upgrade check, S3 the SDK's event calls, S6 customer service. */
@RunWith(RobolectricTestRunner.class)
public class EventUpgradeJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own backend and a
     * freshly reset process.
     */
    private final GameHost host = GameHost.start();

    @After
    public void tearDown() {
        // Only the backend stops here; the app's static state is cleared by the next host's setup.
        host.close();
    }

    @Test
    public void roleAndEventsFromTheGameReachTheEventReport() {
        host.initGame();
        host.guestLogin();
        host.script("enterGame", "enter;fb_enter;enter_game;r1;Hero;s1;"); // no server name: the last field is empty
        host.script("createRole", "create;fb_create;create_role");
        host.script("upLevel", "level;fb_level;level_up");
        host.script("loginRole", "role;fb_role;role_login");
        host.script("otherEvent", "other;fb_other;other_event");

        GameRoleBean role = UserInfoOperateUtil.getGameRoleInfo();
        // The trailing space is the empty server name from the enterGame message above.
        assertEquals("r1 Hero s1 ",
                role.getRoleid() + " " + role.getRolename() + " " + role.getServerid() + " " + role.getServername());
        // Every event the game script sends must carry the logged-in guest's id under "ouid".
        String user = host.server.user("guest10001").id;
        for (String name : new String[]{"enter_game", "create_role", "level_up", "role_login", "other_event"}) {
            assertEquals(name, user, event(name).get("ouid"));
        }
    }

    @Test
    public void sdkEventCallsReachTheEventReport() {
        host.initGame();
        // Passed as a mutable HashMap rather than the immutable singleton map.
        Map<String, Object> params = new HashMap<>(Collections.singletonMap("stage", "3"));
        SolmeRaSdk.sendFBGameEvent(host.activity, "fb_only", new HashMap<>());
        SolmeRaSdk.sendGameEvent(host.activity, "stage_clear", params, true);
        SolmeRaSdk.sendGameEvent(host.activity, "role_event", "r1", "Hero", "s1", "Server One");
        SolmeRaSdk.sendLv2Event("lv_name", "lv_key", "lv_value");
        SolmeRaSdk.sendHotUpdateStartEvent();
        SolmeRaSdk.sendHotUpdateEndEvent();
        // Sending the app to the background and back produces the enterbackground and enterfront
        // reports checked below.
        host.controller.pause().stop();
        host.controller.start().resume();

        assertEquals("3", event("stage_clear").get("stage"));
        Map<String, String> role = event("role_event");
        assertEquals("r1 Hero s1 Server One",
                role.get("roleId") + " " + role.get("rolename") + " " + role.get("serverid") + " " + role.get("servername"));
        // The LV2 report carries the three arguments of sendLv2Event in its roleid, rolename and
        // serverid fields.
        assertEquals("lv_name lv_key lv_value", String.join(" ", event("LV2").get("roleid"),
                event("LV2").get("rolename"), event("LV2").get("serverid")));
        // event() fails after 30 s without the report, so these calls alone assert that both
        // reports arrived.
        event("hotstart");
        event("hotend");
        assertTrue(Long.parseLong(event("enterbackground").get("pagestaytime")) >= 0);
        assertTrue(Long.parseLong(event("enterfront").get("pagestaytime")) >= 0);
        // Facebook only (off here: no integrating platform), never the SDK's report
        assertTrue(host.server.events().stream().noneMatch(e -> e.get("event").equals("fb_only")));
    }

    @Test
    public void upgradeInTheConfigurationIsShownAndOpensItsPage() {
        host.server.upgrade(true);
        host.initGame();
        // The upgrade dialog follows the configuration answer, which comes on a request thread.
        host.waitFor(() -> host.dialog() != null);
        assertEquals("New version", ((TextView) host.view("ky_text_dialog_title")).getText().toString());
        assertEquals("A new version of the game is ready.",
                ((TextView) host.view("ky_text_dialog_content")).getText().toString());

        host.click("ky_button_dialog_confirm");
        // The upgrade page is the first child of the web container.
        WebView page = (WebView) ((ViewGroup) host.view("web_container_fl")).getChildAt(0);
        assertEquals(host.server.baseUrl() + "web/upgrade", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void forcedUpgradeCannotBeDismissed() {
        // Set before initGame, because the configuration is fetched during init.
        host.server.settings().getAsJsonObject("upgrade").addProperty("is_force", "1");
        host.server.upgrade(true);
        host.initGame();
        host.waitFor(() -> host.dialog() != null);
        Dialog dialog = host.dialog();
        assertEquals(View.GONE, host.view("ky_button_dialog_cancel").getVisibility());
        // Back must not close a forced upgrade: the same dialog is still on top afterwards.
        dialog.onBackPressed();
        host.idle();
        assertSame(dialog, host.dialog());
    }

    @Test
    public void customerServiceOpensOnlyWhenLoggedInAndTheDeviceIdIsKnown() {
        host.initGame();
        // Before a login the call only shows a toast and opens no dialog.
        SolmeRaSdk.goCustomerService(host.activity);
        assertEquals("not login", host.toast());
        assertNull(host.dialog());

        host.guestLogin();
        SolmeRaSdk.goCustomerService(host.activity);
        host.idle();
        // view() fails when the id is missing, so this line asserts that the FAQ page opened.
        host.view("ky_recyclerView_faq");
        String guest = JSON.parseObject(host.sentToScript("lcb")).getString("useId");
        // The device id the SDK reports must be the one stored with the guest at login.
        assertEquals("the device id the server knows", host.server.user(guest).equip, SolmeRaSdk.getUuid());
    }

    // ---- helpers ----

    /** The SDK's event report named {@code name} as the stand-in received it (waits for it). */
    private Map<String, String> event(String name) {
        // findFirst returns the earliest report of that name, so a repeated event name yields its
        // first report.
        host.waitFor(() -> host.server.events().stream().anyMatch(e -> e.get("event").equals(name)));
        return host.server.events().stream().filter(e -> e.get("event").equals(name)).findFirst().get();
    }
}
