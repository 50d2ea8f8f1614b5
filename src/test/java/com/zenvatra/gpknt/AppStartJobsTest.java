package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.common_mg.SolmeRaSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.SdkInitializer;
import app.listener.ConfigListener;
import app.util.config.ConfigStore;

/** J1 start, J2 SDK init, J7 intro video, J8 back key: the app as the player and the game script reach it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    private static final int VIDEO_MS = 5000;
    private GameHost host;

    @After
    public void tearDown() {
        // Each test makes its own host, and the host is closed after every test.
        host.close();
    }

    @Test
    public void j1_startAsksPhoneStateThenShowsTheGame() {
        host = GameHost.device(false);
        host.launch();
        assertTrue(host.app instanceof app);
        assertEquals("android.permission.READ_PHONE_STATE",
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        // No engine exists until the permission has been answered.
        assertNull(host.engine);

        host.answerPermission(true);
        assertEquals("https://cdn.game.example/index_android.html", host.engine.getGameUrl());
        assertTrue(host.engine.config.immersiveMode);
        FrameLayout gameLayout = host.activity.findViewById(R.id.EgretGameLayout);
        assertSame(host.engine.getRootFrameLayout(), gameLayout.getChildAt(0));
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.imgBg).getVisibility());
        assertEquals(View.GONE, host.activity.findViewById(R.id.sfVideoView).getVisibility());
    }

    @Test
    public void j1_phoneStateDenied_toastAndFinish() {
        host = GameHost.device(false);
        host.launch();
        host.answerPermission(false);
        assertEquals("请开启权限", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity.isFinishing());
        // A refusal finishes the activity without ever creating the engine.
        assertNull(host.engine);
    }

    @Test
    public void j2_initLoadsTheServerConfigAndCallsTheScriptBack() {
        host = GameHost.start();
        host.server.config().addProperty("client_id", "77");
        host.server.config().addProperty("switch_bind_mobile", "1");
        host.server.loginTypes("line", "mobile", "account");
        host.server.config().getAsJsonObject("game_event_share").addProperty("event_id", ""); // no share event
        host.script("init", "onInit");
        host.waitFor(() -> host.sentToScript("onInit") != null);
        // A successful init answers the script with an empty string.
        assertEquals("", host.sentToScript("onInit"));
        assertEquals("77", ConfigStore.get("ky_client_id"));
        assertEquals("1", ConfigStore.get("ky_sdk_switch_bind_mobile"));
        assertEquals(host.server.baseUrl(), ConfigStore.getPayBaseUrl());
        // "mobile" is offered by the server but must not be among the stored types, and the order
        // of the others is kept.
        assertEquals(List.of("line", "account"), ConfigStore.getSupportLoginTypes().stream().map(t -> t.getType()).toList());
        assertFalse(SolmeRaSdk.isNeedShareGameUrl());

        // once initialised, a later init answers at once, without the server
        host.server.stop();
        host.script("init", "again");
        assertEquals("", host.sentToScript("again"));
    }

    @Test
    public void j2_serverDown_retriesEndInTheFailureToast() {
        host = GameHost.start();
        host.server.stop();
        host.script("init", "onInit");
        host.waitFor(() -> "初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        // The retries are silent, and only the final failure shows a single toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // The script gets no answer when init fails.
        assertNull(host.sentToScript("onInit"));

        List<Integer> codes = new ArrayList<>();
        SdkInitializer.initialize(host.app, new ConfigListener() {
            @Override
            public void onConfigSuccess() {
                codes.add(0);
            }

            @Override
            public void onConfigFail(int errorCode) {
                codes.add(errorCode);
            }
        });
        host.waitFor(() -> !codes.isEmpty());
        // A direct listener is told once, with -2.
        assertEquals(List.of(-2), codes);
    }

    @Test
    public void j7_introVideoPlaysAndClosesAtItsEndOrByTheButton() {
        host = GameHost.start();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.activity,
                Uri.parse("android.resource://com.zenvatra.gpknt/" + R.raw.intro_video)),
                new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));

        // The button still closes the video and counts one end message, although nothing played.
        host.script("sendToNative", "play"); // skipped before the device made the surface
        host.activity.findViewById(R.id.button).performClick();
        assertVideoClosed(1);

        playVideo();
        // Playback stops at 2,500 ms here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VIDEO_MS / 2)); // skipped halfway
        host.activity.findViewById(R.id.button).performClick();
        assertVideoClosed(2);

        playVideo(); // the next play starts at the beginning
        // Playback lasts the full VIDEO_MS again, which shows the next play restarts rather than
        // resuming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VIDEO_MS - 1));
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.sfVideoView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertVideoClosed(3);
    }

    @Test
    public void j8_backKeyAsksBeforeLoggingOutAndExiting() {
        host = GameHost.start();
        host.server.loginTypes("account", "google"); // two ways: the page shows the guest button too
        host.script("init", "onInit");
        host.waitFor(() -> host.sentToScript("onInit") != null);
        host.script("login", "onLogin");
        host.waitFor(() -> host.dialog() != null);
        assertEquals(View.VISIBLE, host.view("ky_img_quick_login").getVisibility());
        host.click("ky_img_quick_login");
        host.waitFor(() -> host.sentToScript("onLogin") != null);

        pressBack();
        assertEquals("退出确认", text("ky_text_dialog_title"));
        assertEquals("确认退出游戏吗？", text("ky_text_dialog_content"));
        assertEquals("取消", text("ky_button_dialog_cancel"));
        host.click("ky_button_dialog_cancel");
        assertNull(host.dialog());
        assertFalse(host.activity.isFinishing() || host.engine.isExited());
        // Cancel leaves the game running and sends no logout to the script.
        assertNull(host.sentToScript("logout"));

        pressBack();
        assertEquals("确认", text("ky_button_dialog_confirm"));
        host.click("ky_button_dialog_confirm");
        // Confirm sends logout to the script first. Then the background shows, the engine exits
        // and the activity finishes.
        assertEquals("", host.sentToScript("logout"));
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.imgBg).getVisibility());
        assertTrue(host.engine.isExited());
        assertTrue(host.activity.isFinishing());
    }

    /** The script asks for the video; the device creates the surface once the view shows, or destroys it when hidden. */
    private void playVideo() {
        host.script("sendToNative", "play");
        SurfaceView surface = host.activity.findViewById(R.id.sfVideoView);
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.button).getVisibility());
        // No surface comes into being here by itself, so the test calls surfaceCreated for the
        // device.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        host.idle();
    }

    private void assertVideoClosed(int messages) {
        SurfaceView surface = host.activity.findViewById(R.id.sfVideoView);
        assertEquals(View.GONE, surface.getVisibility());
        assertEquals(View.GONE, host.activity.findViewById(R.id.button).getVisibility());
        // The end messages add up across the test, hence 1, 2, then 3.
        assertEquals(messages, host.engine.getExternalCalls().stream()
                .filter(call -> call.getKey().equals("sendToJS") && call.getValue().equals("视频播放结束")).count());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // The surface is destroyed as the device would do on hiding it, so the next playVideo
            // starts from a new surface.
            callback.surfaceDestroyed(surface.getHolder());
        }
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    private void pressBack() {
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs the posted work before the test checks anything.
        host.idle();
    }
}
