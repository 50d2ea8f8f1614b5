package com.zenvatra.gpknt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.sdk.core.http.api.ApiConfig;
import app.standin.BackendServer;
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
            "app.sdk.track.EventTracker2", "com.zenvatra.gpknt.MainActivity",
            "com.twitter.sdk.android.core.Twitter", "com.twitter.sdk.android.core.identity.TwitterAuthClient",
    };

    public final BackendServer server;
    public final Application app;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public EgretNativeAndroid engine;

    private GameHost(BackendServer server) {
        this.server = server;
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
        GameHost host = new GameHost(new BackendServer(0).start());
        host.setUp(grantPhoneState);
        return host;
    }

    private void setUp(boolean grantPhoneState) {
        resetProcess();
        ApiConfig.setBaseUrl(server.baseUrl());
        // Facebook's SDK keeps its network tasks here and never runs them: tests stay off the public network
        FacebookSdk.setExecutor(task -> { });
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        if (grantPhoneState) {
            shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        }
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Starts MainActivity, as the launcher does. */
    public MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        try {
            Field field = MainActivity.class.getDeclaredField("nativeAndroid");
            field.setAccessible(true);
            engine = (EgretNativeAndroid) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        return activity;
    }

    /** A later start of the app: the process ends (its memory goes, the stored data stays) and the launcher starts it again. */
    public MainActivity restart() {
        controller.pause().stop().destroy();
        resetProcess();
        ApiConfig.setBaseUrl(server.baseUrl());
        return launch();
    }

    /** The game script calls the interface {@code name} with {@code message}. */
    public void script(String name, String message) {
        assertTrue("no interface " + name, engine.dispatchFromJs(name, message));
        idle();
    }

    /** What the app last sent to the game script under {@code name}, or null. */
    public String sentToScript(String name) {
        String last = null;
        for (Map.Entry<String, String> call : engine.getExternalCalls()) {
            if (call.getKey().equals(name)) {
                last = call.getValue();
            }
        }
        return last;
    }

    /** Runs the main thread until {@code condition} holds (requests run on their own threads). */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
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

    /** The dialog on top, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with the resource id {@code idName} in the dialog on top. */
    public View view(String idName) {
        Dialog dialog = dialog();
        assertTrue("no dialog showing", dialog != null);
        View view = dialog.getWindow().getDecorView().findViewById(ResourceUtils.getIdId(idName));
        assertTrue("no view " + idName, view != null);
        return view;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public void click(String idName) {
        assertTrue(idName + " not clickable", view(idName).performClick());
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
                    if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (Modifier.isFinal(modifiers)) {
                        if (field.get(null) instanceof List) {
                            ((List<?>) field.get(null)).clear();
                        }
                    } else if (!field.getType().isPrimitive()) {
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

    /** Clicks like a player who pauses between taps: the SDK ignores a tap within 500 ms of its last one (ClickGuard). */
    public void tap(String idName) {
        pauseBetweenTaps();
        click(idName);
    }

    private void pauseBetweenTaps() {
        try {
            Field field = Class.forName("app.util.ClickGuard").getDeclaredField("lastClickTime");
            field.setAccessible(true);
            long last = field.getLong(null);
            waitFor(() -> System.currentTimeMillis() - last >= 500);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the newest dialog still showing the one on top again, once a passing dialog (loading) has closed. */
    public void uncover() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                ShadowDialog.setLatestDialog(shadowOf(shown.get(i)));
                return;
            }
        }
    }

    /** Taps (see {@link #tap}) the view showing {@code text} in the dialog on top (rows of a list have no id of their own). */
    public void clickText(String text) {
        pauseBetweenTaps();
        View view = withText(dialog().getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null && view.performClick());
        idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Text of the last toast (the SDK posts its toasts 50 ms late and draws its own view), or null. */
    public String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(ResourceUtils.getIdId("toast_text_tv"));
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The next Activity the app asked to start (the oldest not taken yet), created and shown as the system does. */
    public <T extends android.app.Activity> T started(Class<T> type) {
        android.content.Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }
}
