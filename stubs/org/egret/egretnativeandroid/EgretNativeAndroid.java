// Stand-in for the Egret engine's EgretNativeAndroid (not served): no JS engine; keeps interfaces, records calls.
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EgretNativeAndroid {

    /** Engine settings; the stand-in only keeps them. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();

    private final Context context;
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private final List<Map.Entry<String, String>> externalCalls = new ArrayList<>();
    private String gameUrl;
    private boolean paused, exited;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        this.rootFrameLayout = new FrameLayout(context);
    }

    /** True when the device reports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** The game is never loaded (there is no JS engine); false only for a missing URL. */
    public boolean initialize(String gameUrl) {
        this.gameUrl = gameUrl;
        return gameUrl != null && !gameUrl.isEmpty();
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /** A message to the game script: recorded, see getExternalCalls. */
    public void callExternalInterface(String name, String message) {
        synchronized (externalCalls) {
            externalCalls.add(new AbstractMap.SimpleImmutableEntry<>(name, message));
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void exitGame() {
        exited = true;
    }

    /** For tests: the URL given to initialize, or null. */
    public String getGameUrl() {
        return gameUrl;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isExited() {
        return exited;
    }

    /** For tests: every (name, message) the app sent to the game script, oldest first. */
    public List<Map.Entry<String, String>> getExternalCalls() {
        synchronized (externalCalls) {
            return new ArrayList<>(externalCalls);
        }
    }

    /** For tests: plays the game script calling the interface registered under name, on the main thread. */
    public boolean dispatchFromJs(final String name, final String message) {
        final INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.callback(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(message);
                }
            });
        }
        return true;
    }
}
