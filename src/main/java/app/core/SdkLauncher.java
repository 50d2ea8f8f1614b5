/*
 * Starts the remote SDK config request by handing the listener to a new SdkConfigLoader.
 */
package app.core;

import app.listener.ConfigListener;
import app.sdk.login.SdkConfigLoader;

/**
 * 确保SDK配置接口调用过
 */
public class SdkLauncher {

    public static boolean configLoaded;

    public void start(ConfigListener listener){
        new SdkConfigLoader(listener).loadConfig();
    }
}
