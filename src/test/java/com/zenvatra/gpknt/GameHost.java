package com.zenvatra.gpknt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.sdk.core.http.api.ApiConfig;
import app.standin.BackendServer;
import app.util.ClickGuard;
import app.util.ResourceUtils;

/**
 * The app as its host runs it: Robolectric creates {@code app} and {@code MainActivity}, the backend
 * stand-in answers the SDK, and the test plays the game script through the Egret stand-in.
 */
public class GameHost {

    /** Classes whose static state lives as long as the app's process. */
    private static final String[] PROCESS_STATE = {
            "com.app.common_mg.SolmeRaSdk", "app.core.SdkInitializer", "app.core.SdkLauncher",
            "app.util.ActivityTracker", "app.sdk.core.http.api.ApiConfig", "app.base.touch.FloatBallManager",
            "app.base.touch.LoginDialogManager", "app.base.touch.SocialLoginManager",
            "com.app.common_mg.utils.ForegroundCallbacks", "com.app.login_ky.callback.Delegate",
            "com.app.pay_ky.inters.PayDelegate", "com.solmera.pay.GiftRewardAnchor", "app.sdk.login.ui.SdkStatus",
            "com.app.commom_ky.base.BaseState", "com.app.commom_ky.utils.account.AccountManager",
            "app.report.EventSink", "app.util.ToastUtils", "com.app.commom_ky.view.KyToast",
            "app.sdk.track.EventTracker", "com.zenvatra.gpknt.MainActivity",
            "com.twitter.sdk.android.core.Twitter", "com.twitter.sdk.android.core.identity.TwitterAuthClient",
            "app.util.ClickGuard",
    };

    public final BackendServer server;
    public final Application app;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public EgretNativeAndroid engine;

    private GameHost(BackendServer server) {
        this.server = server;
        // Robolectric's application for this test; the app's process state lives in it and in
        // static fields.
        app = RuntimeEnvironment.getApplication();
    }

    /** A device that granted the phone permission and has OpenGL ES 2.0, with the backend running. */
    public static GameHost start() {
        GameHost host = device(true);
        host.launch();
        return host;
    }

    /** The backend running, the device set up, the app not started yet. */
    public static GameHost device(boolean grantPhoneState) {
        // Port 0 rather than onDefaultPort's 18080; setUp points the SDK at whatever baseUrl()
        // reports.
        GameHost host = new GameHost(new BackendServer(0).start());
        host.setUp(grantPhoneState);
        return host;
    }

    private void setUp(boolean grantPhoneState) {
        // Static fields survive from earlier tests in the same Robolectric sandbox.
        resetProcess();
        // The reset above clears ApiConfig too, so the base URL must be set after it.
        ApiConfig.setBaseUrl(server.baseUrl());
        // Facebook's SDK keeps its network tasks here and never runs them: tests stay off the public network
        FacebookSdk.setExecutor(task -> { });
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        if (grantPhoneState) {
            shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        }
        ConfigurationInfo info = new ConfigurationInfo();
        // The major version sits in the upper 16 bits and the minor in the lower: 0x20000 is 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Starts MainActivity, as the launcher does; its window gets the focus, as on a device. */
    public MainActivity launch() {
        // setup() creates, starts and resumes the activity; focus then comes as it does on a
        // device.
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        try {
            // The engine is a private field of MainActivity; if it is missing, the test fails.
            Field field = MainActivity.class.getDeclaredField("nativeAndroid");
            field.setAccessible(true);
            engine = (EgretNativeAndroid) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work the launch posted to the main thread.
        idle();
        return activity;
    }

    /** A later start of the app in a new process, once the requests in flight are answered: what the ended process
     *  kept in memory goes (its static state, pending messages and dialogs, the lifecycle callbacks it registered on the
     *  Application), the stored data stays; the Application's onCreate runs again and the launcher starts the app. */
    public MainActivity restart() {
        // Requests still in flight would otherwise be answered in the new process.
        settle();
        controller.pause().stop().destroy();
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        ShadowDialog.reset();
        try {
            // Without this, the callbacks the old process registered would fire next to those
            // registered again by onCreate.
            Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            ((List<?>) callbacks.get(app)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Same order as setUp: reset the static state first, then set the base URL.
        resetProcess();
        ApiConfig.setBaseUrl(server.baseUrl());
        app.onCreate();
        return launch();
    }

    /** The game script initialises the SDK, answered under "cb". */
    public void initGame() {
        script("init", "cb");
        waitFor(() -> sentToScript("cb") != null);
    }

    /** The game script asks for a login, answered under "lcb", and the player takes the guest login; the script's JSON. */
    public String guestLogin() {
        script("login", "lcb");
        waitFor(() -> dialog() != null);
        clickText("Guest login");
        waitFor(() -> sentToScript("lcb") != null);
        return sentToScript("lcb");
    }

    /** The game script calls the interface {@code name} with {@code message}. */
    public void script(String name, String message) {
        // dispatchFromJs is false when the script names no registered interface.
        assertTrue("no interface " + name, engine.dispatchFromJs(name, message));
        idle();
    }

    /** What the app last sent to the game script under {@code name}, or null. */
    public String sentToScript(String name) {
        String last = null;
        // Scans every call and keeps the latest for the name; null if none was ever sent.
        for (Map.Entry<String, String> call : engine.getExternalCalls()) {
            if (call.getKey().equals(name)) {
                last = call.getValue();
            }
        }
        return last;
    }

    /** Runs the main thread until {@code condition} holds (requests run on their own threads). */
    public void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 30 s, because request threads run in real time while the main
        // looper only runs when idled.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idle first, so answers posted to the main thread are handled before the check.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog still showing (a loading dialog that has closed leaves the page under it on top), or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, skipping dialogs that were shown and have since been dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view with the resource id {@code idName} in the dialog on top. */
    public View view(String idName) {
        assertTrue("no dialog showing", dialog() != null);
        // Searches only the top dialog's window; views of the activity or the ball are not found
        // here.
        View view = dialog().getWindow().getDecorView().findViewById(ResourceUtils.getIdId(idName));
        assertTrue("no view " + idName, view != null);
        return view;
    }

    /** True when the dialog on top holds a view with the resource id {@code idName} (its page is shown). */
    public boolean shows(String idName) {
        return dialog() != null && dialog().getWindow().getDecorView().findViewById(ResourceUtils.getIdId(idName)) != null;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** The player taps {@code idName} in the dialog on top. */
    public void click(String idName) {
        click(view(idName));
    }

    /** The player taps the view showing {@code text} in the dialog on top (rows of a list have no id), once it shows. */
    public void clickText(String text) {
        waitFor(() -> dialog() != null && withText(dialog().getWindow().getDecorView(), text) != null);
        click(withText(dialog().getWindow().getDecorView(), text));
    }

    /** A tap as a player makes it: the SDK drops a tap within 500 ms of its last one (ClickGuard). */
    private void click(View view) {
        // After a reset, lastClickTime is 0, so the first tap passes at once.
        waitFor(() -> System.currentTimeMillis() - ReflectionHelpers.<Long>getStaticField(ClickGuard.class, "lastClickTime") >= 500);
        // A tap on a hidden view or one without a listener fails the test instead of passing
        // silently.
        assertTrue(view + " not shown", view.isShown());
        assertTrue(view + " not clickable", view.performClick());
        idle();
    }

    /** The first view under {@code view} (itself included) showing {@code text}, or any text if null; or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // Depth first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view with the resource id {@code idName} in the newest window that has one (the float ball is a window of its own), or null. */
    public View windowView(String idName) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Newest window first, since a later window covers the ones below it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(ResourceUtils.getIdId(idName));
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The content of the popup window shown last (e.g. a drop-down list), or null. */
    public View popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** The text of the last toast, once the SDK's toasts (posted 50 ms late, in its own layout) are out; or null. */
    public String toast() {
        // Idling 100 ms covers the 50 ms delay of the SDK's toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view carries plain text.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        View text = toast.getView().findViewById(ResourceUtils.getIdId("toast_text_tv"));
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    /** The next Activity the app asked to start (the oldest not taken yet), created and shown as the system does. */
    public <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call takes the next started
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    /** The player answers the permission request MainActivity made; the engine is read again. */
    public void answerPermission(boolean grant) {
        String permission = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        }
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {permission}, new int[] {grant ? 0 : -1});
        // The engine field is read again after the answer, since the activity may set it then.
        engine = ReflectionHelpers.getField(activity, "nativeAndroid");
        idle();
    }

    public void close() {
        server.stop();
    }

    /** Clears the static state the app's classes keep for the life of the process. */
    private static void resetProcess() {
        try {
            for (String name : PROCESS_STATE) {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Instance fields belong to objects and are left alone, as are synthetic
                    // fields.
                    if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    // A final field cannot be reassigned: only a final List is cleared, and other
                    // finals keep their values.
                    if (Modifier.isFinal(modifiers)) {
                        if (field.get(null) instanceof List) {
                            ((List<?>) field.get(null)).clear();
                        }
                    } else if (!field.getType().isPrimitive()) {
                        // Every object reference becomes null.
                        field.set(null, null);
                    } else if (field.getType() == boolean.class) {
                        field.setBoolean(null, false);
                    } else if (field.getType() == long.class) {
                        field.setLong(null, 0L);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The backend on its default port 18080 (the app setting sdk_base_url), the device set up, the app not started yet. */
    public static GameHost onDefaultPort(boolean grantPhoneState) {
        GameHost host = new GameHost(new BackendServer().start());
        host.setUp(grantPhoneState);
        return host;
    }

    /** Waits until the requests in flight are answered and their answers handled on the main thread. */
    public void settle() {
        // Requests run on threads named "OkGo"; none left means none is in flight, then idle
        // handles their answers.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("OkGo")));
        idle();
    }
}
