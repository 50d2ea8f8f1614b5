package app.net;

import app.sdk.core.http.api.ApiConfig;
import app.util.AppIdUtil;

import android.app.Application;

/**
 * Points ApiConfig at the app setting sdk_base_url, unless a base URL is already set (repeat calls change nothing).
 */
public class NetworkInitializer {

    public static void init(Application application) {
        if (ApiConfig.getBaseUrl() == null) {
            ApiConfig.setBaseUrl(AppIdUtil.getStringByName(application, "sdk_base_url"));
        }
    }
}
