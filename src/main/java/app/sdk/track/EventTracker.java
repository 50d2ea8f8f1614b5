package app.sdk.track;

import app.report.EventSink;
import app.util.config.ConfigStore;
import app.util.AppIdUtil;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计
 *
 */
public abstract  class EventTracker {

    public static void trackEvent(Context context, String eventName, Map<String, Object> params) {

        addCommonParams(eventName, params);

        String intergratePlatform = AppIdUtil.getPlatform(context);
        if ("null".equals(intergratePlatform)) {
            trackFirebaseEvent(eventName, params);
        }
    }

    public static void trackFirebaseEvent(String eventName, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey().equals("value")){
                bundle.putDouble(entry.getKey(), Double.valueOf(entry.getValue().toString()));
            }else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        EventTracker2.firebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void addCommonParams(String eventName, Map<String, Object> params){
        params.put("ip", ConfigStore.getDeviceModel());
        if (UserInfoOperateUtil.getLoginUserInfo() != null){
            params.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        }else{
            params.put("ouid", "-1");
        }
        params.put("resource_id", ConfigStore.getPayResourceId());
        params.put("package_id", ConfigStore.getPackageName());
        params.put("gameid", ConfigStore.getAppVersion());

        // 激活事件不转发
        if( !"activation".equals(eventName)) {
            EventSink.send(eventName, params);
        }
    }

    public static void trackFacebookEvent(Context context, String eventName, Map<String, Object> params) {
        String intergratePlatform = AppIdUtil.getPlatform(context);
        if ("null".equals(intergratePlatform)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry: params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue().toString());
            }
            if (UserInfoOperateUtil.getLoginUserInfo() != null){
                bundle.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            }else{
                bundle.putString("ouid", "-1");
            }
            bundle.putString("package_id", ConfigStore.getPackageName());
            bundle.putString("gameid", ConfigStore.getAppVersion());

            logger.logEvent(eventName, bundle);
        }
    }

    public static void trackFacebookValueEvent(Context context, String eventName, Map<String, Object> params, double value) {

        String intergratePlatform = AppIdUtil.getPlatform(context);
        if ("null".equals(intergratePlatform)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry: params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue().toString());
            }
            if (UserInfoOperateUtil.getLoginUserInfo() != null){
                bundle.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            }else{
                bundle.putString("ouid", "-1");
            }
            bundle.putString("package_id", ConfigStore.getPackageName());
            bundle.putString("gameid", ConfigStore.getAppVersion());

            logger.logEvent(eventName, value, bundle);
        }

    }

    public static void trackAdjustEvent(Context mContext, String eventNameUpdate, Map<String, Object> paramsUpdate, boolean isTrackFacebook) {
        trackEvent(mContext, eventNameUpdate, paramsUpdate);

        if (isTrackFacebook == true) {
            // ouid 字段需要做一下处理
            String eventNameToken = AppIdUtil.getValue(mContext, eventNameUpdate);
            if (eventNameToken.equals("")){
                return;
            }
            if (UserInfoOperateUtil.getLoginUserInfo() != null){
                paramsUpdate.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            }else{
                paramsUpdate.put("ouid", "-1");
            }
            if (paramsUpdate == null){
                paramsUpdate = new HashMap<>();
            }
            paramsUpdate.put("package_id", ConfigStore.getPackageName());
            paramsUpdate.put("gameid", ConfigStore.getAppVersion());

            AdjustEvent event = new AdjustEvent(eventNameToken);
            Object[] objects = paramsUpdate.keySet().toArray();
            for (int i=0; i<objects.length; i++){
                event.addCallbackParameter(objects[i].toString(), paramsUpdate.get(objects[i]).toString());
            }
            Adjust.trackEvent(event);
        }
    }

    public static void trackRoleEvent(Context context, String eventName, String roleId, String roleName, String serverId, String serverName){
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("rolename", roleName);
        params.put("serverid", serverId);
        params.put("servername", serverName);

        trackAdjustEvent(context, eventName, params, true);
    }

}
