/*
 * Static accessors for SDK settings and app and device details. Some read preferences under fixed
 * keys through inherited PreferenceStore helpers. Others query the package manager, AppIdUtil or
 * AppInfoHelper with the shared SdkInitializer.appContext. Paired save and get methods share keys:
 * the float ball position, and the supported login types, which are filtered before being stored
 * as a Gson JSON list.
 */
package app.util.config;

import app.core.SdkInitializer;
import app.store.PreferenceStore;
import app.util.AppIdUtil;
import app.util.AppInfoHelper;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ConfigStore extends PreferenceStore {

    public static String getDeviceKey() {
        return AppIdUtil.getDeviceKey(SdkInitializer.appContext);
    }

    public static String getAppName() {
        if (SdkInitializer.appContext == null) {
            // With no context the result is null, but a failing label lookup gives "" instead.
            return null;
        }
        try {
            return String.valueOf(SdkInitializer.appContext.getPackageManager().getApplicationLabel(SdkInitializer.appContext.getApplicationInfo()));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getVersionName() {
        return AppInfoHelper.getInstance().getVersionName(SdkInitializer.appContext);
    }

    public static int getVersionCode() {
        return AppInfoHelper.getInstance().getVersionCode(SdkInitializer.appContext);
    }

    public static String getFacebookCallback() {
        return PreferenceStore.get("ky_facebook_wechat_callback");
    }

    public static String getFloatBallPosition() {
        return PreferenceStore.get("ky_float_ball_position");
    }

    public static String getAppVersion() {
        return AppIdUtil.getAppVersion(SdkInitializer.appContext);
    }

    public static String getGoogleCallback() {
        return PreferenceStore.get("ky_sdk_google_callback");
    }

    public static String getHuaweiCallback() {
        return PreferenceStore.get("ky_sdk_huawei_callback");
    }

    public static String getDeviceModel() {
        return AppInfoHelper.getInstance().getDeviceModel(SdkInitializer.appContext);
    }

    public static String getLineCallback() {
        return PreferenceStore.get("ky_sdk_line_callback");
    }

    public static String getPackageName() {
        try {
            // Unlike getAppName, there is no null check here. A null context throws
            // NullPointerException inside the try, so it also ends as "".
            return SdkInitializer.appContext.getPackageManager().getPackageInfo(SdkInitializer.appContext.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPayResourceId() {
        return PreferenceStore.getString("KY_PAY_RESOURCE_ID", "");
    }

    public static String getPayBaseUrl() {
        return PreferenceStore.getString("KY_PAY_BASE_URL", "");
    }

    public static String getChannel() {
        return AppIdUtil.getChannel(SdkInitializer.appContext);
    }

    public static String getScreenSize() {
        // The width comes first, so a 1080-wide, 1920-high screen gives "1080*1920".
        return new StringBuilder().append(AppInfoHelper.getInstance().getScreenWidth(SdkInitializer.appContext)).append("*").append(AppInfoHelper.getInstance().getScreenHeight(SdkInitializer.appContext)).toString();
    }

    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginTypes() {
        String json = PreferenceStore.getString("ky_support_login_type", "");
        // An unset key gives null rather than an empty list. A stored "[]" parses to an empty
        // list.
        if (json.isEmpty()) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic List<SupportLoginBean> type, so
            // Gson builds beans rather than maps. Malformed JSON falls to the catch and gives
            // null.
            return new Gson().fromJson(json, new TypeToken<List<SDKConfigBean.SupportLoginBean>>() {
            }.getType());
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getTwitterCallback() {
        return PreferenceStore.get("ky_sdk_twitter_callback");
    }

    public static String getUpgradeAccountSwitch() {
        // An unset value reads as "off".
        return PreferenceStore.getString("ky_sdk_switch_upgrade_account", "off");
    }

    public static String getPrivateProtocolUrl() {
        return PreferenceStore.getString("KY_USER_PRIVATE_PROTOCOL", "");
    }

    public static String getUserProtocolUrl() {
        return PreferenceStore.getString("KY_USER_PROTOCOL", "");
    }

    public static String getSubscribeServiceUrl() {
        return PreferenceStore.getString("KY_USER_SUBSCRIBE_SERVICE", "");
    }

    public static void saveNotice(SDKConfigBean.NoticeBean noticeBean) {
        // A null notice leaves any earlier stored value in place.
        if (noticeBean != null) {
            PreferenceStore.putString("ky_sdk_notice_info", new Gson().toJson(noticeBean));
        }
    }

    public static void saveSupportLoginTypes(List<SDKConfigBean.SupportLoginBean> list) {
        // A null list leaves the earlier value. A non-null list with no accepted types stores "[]"
        // and replaces it.
        if (list != null) {
            List arrayList = new ArrayList();
            for (SDKConfigBean.SupportLoginBean supportLoginBean : list) {
                // Only these seven exact, case-sensitive type strings are kept, in their original
                // order. An entry of any other type is dropped before saving.
                if (supportLoginBean.getType().equals("account") || supportLoginBean.getType().equals("naver") || supportLoginBean.getType().equals("google") || supportLoginBean.getType().equals("facebook") || supportLoginBean.getType().equals("twitter") || supportLoginBean.getType().equals("huawei") || supportLoginBean.getType().equals("line")) {
                    arrayList.add(supportLoginBean);
                }
            }
            PreferenceStore.putString("ky_support_login_type", new Gson().toJson(arrayList));
        }
    }

    public static void saveFloatBallPosition(String str) {
        PreferenceStore.putString("ky_float_ball_position", str);
    }

    public static void saveAutoLogin(boolean autoLogin) {
        PreferenceStore.putBoolean("ky_auto_login", autoLogin);
    }
}
