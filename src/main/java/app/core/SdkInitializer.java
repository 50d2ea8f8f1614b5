/*
 * Sets up shared SDK state and starts the remote config load. initialize stores the application
 * context that other classes read, initializes Facebook, activity tracking and networking, then
 * hands the listener to SdkLauncher. initAdjust is a separate entry point: it configures Adjust
 * from values read through AppIdUtil and registers lifecycle callbacks that report resume and
 * pause to Adjust. initialize must run before any code that reads appContext.
 */
package app.core;

import app.net.NetworkInitializer;
import app.listener.ConfigListener;
import app.util.ActivityTracker;
import app.util.AppIdUtil;
import app.util.AppLogger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.facebook.FacebookSdk;

public class SdkInitializer {

    /**
     * Set by initialize and read by EventTracker for nearly every event, so it stays null until
     * initialize has run.
     */
    public static Context appContext;

    public static boolean initialized;

    public static void initialize(Application application, ConfigListener listener) {
        appContext = application.getApplicationContext();
        // Skips re-initialization when the Facebook SDK is already set up.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(application);
        ActivityTracker.register(application);
        NetworkInitializer.init(application);

        // Config loading starts last, after networking is initialized; the listener later receives
        // success or a failure code.
        new SdkLauncher().start(listener);
    }

    public static void initAdjust(Application application){

        String appToken = AppIdUtil.getValue(application, "apptoken");
        // Only the exact value "production" selects the production environment; any other value,
        // including an empty one, selects sandbox.
        String environment = AppIdUtil.getValue(application, "adjustEnv").equals("production")?AdjustConfig.ENVIRONMENT_PRODUCTION:AdjustConfig.ENVIRONMENT_SANDBOX;

        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        // A default tracker is set only for a non-empty trackertoken.
        if (AppIdUtil.getValue(application, "trackertoken").length() > 0){
            config.setDefaultTracker(AppIdUtil.getValue(application, "trackertoken"));
        }

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Called when the attribution changes.
                // Read data from the attribution object.
                AppLogger.log("归因回传adid: "+attribution.adid);
            }
        });

        // Verbose logging and background sending apply to every build that uses this config.
        config.setLogLevel(LogLevel.VERBOSE);
        config.setSendInBackground(true);
        Adjust.onCreate(config);
        Adjust.setEnabled(true);
        // Only resume and pause are forwarded, and Adjust tracks sessions from these calls. An
        // activity that is already resumed when this runs is not reported until its next resume.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

    }
}
