/*
 * Builds analytics events from login, registration, payment, lifecycle and role data and fans them
 * out to EventSink, Firebase Analytics, the Facebook AppEventsLogger and Adjust. Most helpers fill
 * a parameter map and end in trackEvent, either directly or through trackAdjustEvent. trackEvent
 * stamps shared keys into the map, forwards it to EventSink, then copies it to Firebase when the
 * platform value is the text "null". trackAdjustEvent can also send an Adjust event whose token is
 * looked up by event name. init creates the shared firebaseAnalytics instance and reads
 * SdkInitializer.appContext, so SdkInitializer.initialize must run first.
 */
package app.sdk.track;

import app.core.SdkInitializer;
import app.report.EventSink;
import app.util.config.ConfigStore;
import app.util.AppIdUtil;
import app.util.NetworkUtil;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.app.commom_ky.entity.pay.Item;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件统计
 *
 */
public abstract  class EventTracker {

    /**
     * Changes the caller's map in place. addCommonParams adds the shared keys and sends to
     * EventSink before the Firebase bundle is built, so both destinations see the same keys.
     */
    public static void trackEvent(Context context, String eventName, Map<String, Object> params) {

        addCommonParams(eventName, params);

        String intergratePlatform = AppIdUtil.getPlatform(context);
        // Compares with the literal text "null" returned by AppIdUtil, not with a null reference;
        // any other platform value skips Firebase.
        if ("null".equals(intergratePlatform)) {
            trackFirebaseEvent(eventName, params);
        }
    }

    /**
     * Converts the map to a Bundle and logs it through the static firebaseAnalytics. The key
     * "value" becomes a double parsed from its string form, so "4.99" becomes 4.99, while text
     * that is not a number makes Double.valueOf throw NumberFormatException. Every other entry
     * becomes text through String.valueOf, so a List is sent as its toString text.
     */
    public static void trackFirebaseEvent(String eventName, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey().equals("value")){
                bundle.putDouble(entry.getKey(), Double.valueOf(entry.getValue().toString()));
            }else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Writes ip, ouid, resource_id, package_id and gameid into the given map, replacing any value
     * the caller already put under those keys. ouid falls back to "-1" when nobody is logged in.
     * Callers such as trackLogin and trackUpgrade call it alone so that a record reaches EventSink
     * only.
     */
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

    /**
     * Logs to Facebook only when the platform is the text "null". Every map value is turned into
     * text, and ouid, package_id and gameid are then put into the bundle, overriding map entries
     * with the same names. The caller's map is left unchanged. Unlike trackEvent, it adds no ip or
     * resource_id and does not forward to EventSink.
     */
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

    /**
     * Builds the same bundle as trackFacebookEvent but logs value as the event's numeric value to
     * sum; trackFbPurchase uses it for the purchase amount.
     */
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

    /**
     * Always runs trackEvent first, so the map already holds the shared keys when the Adjust part
     * reads it. isTrackFacebook decides only whether an Adjust event is sent; no Facebook call
     * happens in this method.
     */
    public static void trackAdjustEvent(Context mContext, String eventNameUpdate, Map<String, Object> paramsUpdate, boolean isTrackFacebook) {
        trackEvent(mContext, eventNameUpdate, paramsUpdate);

        if (isTrackFacebook == true) {
            // ouid 字段需要做一下处理
            String eventNameToken = AppIdUtil.getValue(mContext, eventNameUpdate);
            // An event name with no token stored under it, for example login_successed_quick when
            // that key is not configured, stops here after reaching EventSink and possibly
            // Firebase.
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
            // Every map entry, including the shared keys added by trackEvent, becomes an Adjust
            // callback parameter as text. Each value must therefore be non-null for toString.
            for (int i=0; i<objects.length; i++){
                event.addCallbackParameter(objects[i].toString(), paramsUpdate.get(objects[i]).toString());
            }
            Adjust.trackEvent(event);
        }
    }

    /**
     * Sends role data under roleId, rolename, serverid and servername with the Adjust part
     * enabled, so an Adjust event fires only if a token is configured for eventName.
     */
    public static void trackRoleEvent(Context context, String eventName, String roleId, String roleName, String serverId, String serverName){
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("rolename", roleName);
        params.put("serverid", serverId);
        params.put("servername", serverName);

        trackAdjustEvent(context, eventName, params, true);
    }


    /**
     * Assigned by init only when AppIdUtil.getAppId returns the text "null"; until then it holds
     * null.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Sets EventSink's debug mode from the stored ky_sdk_debug flag (default false) and
     * initializes EventSink before any activation event can be sent.
     */
    public static void init(Application application) {

        if (ConfigStore.getBoolean(application,"ky_sdk_debug",false)) {
            EventSink.setDebug(true);
        }else{
            EventSink.setDebug(false);
        }

        EventSink.init(application,ConfigStore.getDeviceKey(),ConfigStore.getAppVersion(),"3.0.1");

        if ("null".equals(AppIdUtil.getAppId(application))) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }

        // The activation event is attempted only if the device is connected at this moment; an
        // offline start sends none from here.
        if (NetworkUtil.isConnected(SdkInitializer.appContext)) {
            trackActivation();
        }
    }

    /**
     * 登录成功
     */
    public static void trackLogin(String type) {
        // Maps the login type code to a numeric type, for example "30" becomes 2. Codes 10, 30, 40
        // and 50 also send a per-method event through Adjust and Facebook. Codes 60, 70, 80 and
        // 140 only set the type, and any other code returns without reporting. Because
        // trackAdjustEvent fills this shared map, the Facebook event and the final click_login
        // record also carry the shared keys. Every handled code ends with click_login, which is
        // sent to EventSink only.
        Map<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.equals(type, "10")) {
            map.put("type", 1);
            trackAdjustEvent(SdkInitializer.appContext, "login_successed_account", map, true);
            trackFacebookEvent(SdkInitializer.appContext, "login_successed_account", map);
        } else if (TextUtils.equals(type, "30")) {
            map.put("type", 2);
            trackAdjustEvent(SdkInitializer.appContext, "login_successed_quick", map, true);
            trackFacebookEvent(SdkInitializer.appContext, "login_successed_quick", map);
        } else if (TextUtils.equals(type, "40")) {
            map.put("type", 4);
            trackAdjustEvent(SdkInitializer.appContext, "login_successed_google", map, true);
            trackFacebookEvent(SdkInitializer.appContext, "login_successed_google", map);
        } else if (TextUtils.equals(type, "50")) {
            map.put("type", 5);
            trackAdjustEvent(SdkInitializer.appContext, "login_successed_fb", map, true);
            trackFacebookEvent(SdkInitializer.appContext, "login_successed_fb", map);
        } else if (TextUtils.equals(type, "60")) {
            map.put("type", 6);
        } else if (TextUtils.equals(type, "70")) {
            map.put("type", 7);
        } else if (TextUtils.equals(type, "80")) {
            map.put("type", 8);
        } else if (TextUtils.equals(type, "140")) {
            map.put("type", 9);
        } else {
            return;
        }
        addCommonParams("click_login",map);

    }

    /**
     * 注册
     */
    public static void trackRegistration(String type) {
        // Uses the same code mapping as trackLogin and adds a method label under
        // fb_registration_method; for example "40" gives type 4 and "Google". Unknown codes return
        // early. The ouid line reads the logged-in user directly, so a user must be logged in. The
        // map then goes to EventSink as click_register, to trackAdjustEvent as
        // Complete_Registration, and to Facebook as fb_mobile_complete_registration.
        Map<String, Object> map = new HashMap<String, Object>();
        Bundle bundle = new Bundle();
        if (TextUtils.equals(type, "10")) {
            map.put("type", 1);
            bundle.putString("type","1");
            map.put("fb_registration_method", "Email");
        } else if (TextUtils.equals(type, "30")) {
            map.put("type", 2);
            bundle.putString("type","2");
            map.put("fb_registration_method", "Guest");
        } else if (TextUtils.equals(type, "40")) {
            map.put("type", 4);
            bundle.putString("type","4");
            map.put("fb_registration_method", "Google");
        } else if (TextUtils.equals(type, "50")) {
            map.put("type", 5);
            bundle.putString("type","5");
            map.put("fb_registration_method", "Facebook");
        } else if (TextUtils.equals(type, "60")) {
            map.put("type", 6);
            bundle.putString("type","6");
            map.put("fb_registration_method", "Naver");
        } else if (TextUtils.equals(type, "70")) {
            map.put("type", 7);
            bundle.putString("type","7");
            map.put("fb_registration_method", "Line");
        } else if (TextUtils.equals(type, "80")) {
            map.put("type", 8);
            bundle.putString("type","8");
            map.put("fb_registration_method", "Twitter");
        } else if (TextUtils.equals(type, "140")) {
            map.put("type", 9);
            bundle.putString("type","9");
            map.put("fb_registration_method", "Huawei");
        } else {
            return;
        }
        //添加公共字段
        map.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        addCommonParams("click_register",map);

        trackAdjustEvent(SdkInitializer.appContext, "Complete_Registration", map, true);

        trackFacebookEvent(SdkInitializer.appContext, "fb_mobile_complete_registration", map);
    }

    /**
     * 开始消耗
     *
     * @param order_id
     * @param currency
     * @param paygear
     */
    public static void trackConsumeStart(String order_id, String currency, String paygear) {
        // Reads the logged-in user id directly, so a user must be logged in. Role fields default
        // to empty strings when no role is stored. The Adjust part is off, so only EventSink, and
        // Firebase when enabled, receive the event.
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", order_id);
        map.put("currency", currency);
        map.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("pay_amount", paygear);
        // A new SimpleDateFormat is created on each call, which avoids sharing a formatter that is
        // not thread-safe. The time is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");
        map.put("actiontime", sdf.format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");

        trackAdjustEvent(SdkInitializer.appContext, "startconsume", map,false);
    }


    /**
     * 点击浮球
     */
    public static void trackClickBall() {
        // The empty map still carries the shared keys that trackEvent adds.
        HashMap<String, Object> map = new HashMap<>();
        trackEvent(SdkInitializer.appContext, "clickball", map);
    }

    /**
     * 退出登录
     */
    public static void trackLogout() {
        HashMap<String, Object> map = new HashMap<>();
        trackEvent(SdkInitializer.appContext, "logout", map);
    }


    /**
     * 关闭页面
     */
    public static void trackClosePage() {
        Map<String, Object> map = new HashMap<String, Object>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");
        map.put("actiontime", sdf.format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");

        trackEvent(SdkInitializer.appContext, "closepage", map);
    }

    /**
     * 第三次支付
     */
    public static void trackPay3Times() {
        // Called from trackPayCompleted when the stored pay count is exactly 3; code is always the
        // string "3".
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("code", "3");
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");

        trackEvent(SdkInitializer.appContext, "pay3times", map);

    }

    /**
     * 升级
     */
    public static void trackUpgrade() {
        // Reaches EventSink only, as dupgrade, because it calls addCommonParams instead of
        // trackEvent.
        HashMap<String, Object> infoParams = new HashMap<>();
        addCommonParams("dupgrade", infoParams);
    }

    /**
     * 设备心跳
     */
    public static void trackHeartbeat() {
        // Fired repeatedly by DelayedReporter; pagestaytime is always the fixed string "6000".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pagestaytime", "6000");
        trackEvent(SdkInitializer.appContext, "heartbeat", map);
    }

    /**
     * 账号升级
     */
    public static void trackUpAccount() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "1");
        trackEvent(SdkInitializer.appContext, "upaccount", map);
    }

    /**
     * 设置上报使用的userId
     */
    public static void setUserId(String userId) {
        // Any exception from EventSink is printed and then swallowed, so callers never see a
        // failure.
        try{
            EventSink.setUserId(userId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 热启动
     */
    public static void trackHotStart() {
        HashMap<String, Object> map = new HashMap<>();
        trackEvent(SdkInitializer.appContext, "hotstart", map);
    }

    /**
     * 领取礼包
     */
    public static void trackGetGift(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "1");
        map.put("itemid", id);
        trackEvent(SdkInitializer.appContext, "getgift", map);

    }
    /**
     * 开始支付
     */
    public static void trackStartPay(int step, String revenue, String currency,String orderId,String type,String productId,String price) {
        // step is stored as text and itemnum as the integer 1. The Adjust part is off, so only the
        // trackEvent destinations receive it.
        Map<String, Object> map = new HashMap<String, Object>();
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        map.put("currency", currency);
        map.put("revenue", revenue);
        map.put("pay_amount", price);
        map.put("step", String.valueOf(step));
        map.put("type", type);
        map.put("orderid", orderId);
        map.put("itemid", productId);
        map.put("itemnum", 1);

        trackAdjustEvent(SdkInitializer.appContext, "startpay", map,false);
    }

    /**
     * 发起续费
     */
    public static void trackStartSubPay(int step, String revenue, String currency,String orderId,String type,String productId) {
        // Same keys as trackStartPay except pay_amount, and it is sent through trackEvent only, so
        // Adjust is never involved.
        Map<String, Object> map = new HashMap<String, Object>();
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        map.put("currency", currency);
        map.put("revenue", revenue);
        map.put("step", String.valueOf(step));
        map.put("type", type);
        map.put("orderid", orderId);
        map.put("itemid", productId);
        map.put("itemnum", 1);

        trackEvent(SdkInitializer.appContext, "startsubspay", map);
    }
    /**
     * 消耗coin成功
     */
    public static void trackConsumeSuccess(String order_id, String currency,String paygear) {
        // orderid and transaction_id both hold order_id. No ouid is put here, so it comes from
        // addCommonParams, with "-1" when nobody is logged in.
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", order_id);
        map.put("currency", currency);
        map.put("transaction_id", order_id);
        map.put("pay_amount", paygear);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");
        map.put("actiontime", sdf.format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");

        trackAdjustEvent(SdkInitializer.appContext, "consumesuccess", map,false);

    }

    /**
     * 支付成功
     *
     */
    public static void trackPayCompleted(String cprice, String currency, String orderId, int type,String productId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderid", orderId);
        map.put("type", ""+type);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        map.put("currency", currency);
        map.put("transaction_id", orderId);
        map.put("pay_amount", cprice);
        map.put("value", cprice);
        map.put("itemid", productId);
        map.put("itemnum", 1);

        // savePayCount runs before getAccountPayCount is read. A count of exactly 1 sends
        // trackFirstPay, exactly 3 sends trackPay3Times, and any other count, for example 2, sends
        // neither.
        UserInfoOperateUtil.savePayCount();

        // Nothing further is reported when nobody is logged in; otherwise trackFbPurchase runs for
        // every completed payment.
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        //第三次支付
        if (loginUserInfo != null) {
            PayCountBean accountPayCount = UserInfoOperateUtil.getAccountPayCount(loginUserInfo.getUser_id());
            if (accountPayCount != null && accountPayCount.getCount() == 3) {
                trackPay3Times();
                //第一次支付
            }else if (accountPayCount != null && accountPayCount.getCount() == 1) {
                trackFirstPay(orderId,currency,cprice,productId,type);
            }

            //发送fb支付事件
            trackFbPurchase(orderId,currency,cprice,productId,type);

        }
    }

    /**
     * 热启动结束
     */
    public static void trackHotEnd() {
        HashMap<String, Object> map = new HashMap<>();
        trackEvent(SdkInitializer.appContext, "hotend", map);
    }

    /**
     * 激活
     */
    private static void trackActivation() {
        // Called only from init. Facebook gets the empty map first, because trackFacebookEvent
        // leaves the map unchanged. trackAdjustEvent then sends to Adjust only if an activation
        // token is configured.
        HashMap<String, Object> map = new HashMap<>();
        trackFacebookEvent(SdkInitializer.appContext, "activation", map);
        trackAdjustEvent(SdkInitializer.appContext, "activation", map, true);

    }


    /**
     * Takes the role values from its arguments instead of reading the stored role.
     */
    public static void trackLv2(String roleid, String rolename, String serverid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("roleid", roleid);
        map.put("rolename", rolename);
        map.put("serverid", serverid);

        trackEvent(SdkInitializer.appContext, "LV2", map);

    }

    /**
     * type stays an int in the map and reaches Facebook and Adjust as text. Facebook is called
     * before trackAdjustEvent adds the shared keys, so its bundle has no ip or resource_id, while
     * the Adjust event, if a firstpay token exists, has them.
     */
    public static void trackFirstPay(String orderid, String currency, String pay_amount,String productId,int type) {
        Map<String, Object> map = new HashMap<String, Object>();

        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");


        map.put("currency", currency);
        map.put("pay_amount", pay_amount);
        map.put("type", type);
        map.put("orderid", orderid);
        map.put("itemid", productId);
        map.put("itemnum", 1);
        trackFacebookEvent(SdkInitializer.appContext, "firstpay", map);
        trackAdjustEvent(SdkInitializer.appContext, "firstpay", map,true);

    }

    /**
     * pagestaytime is a long here; Firebase receives it as text through String.valueOf.
     */
    public static void trackEnterForeground(long pagestaytime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagestaytime", pagestaytime);
        trackEvent(SdkInitializer.appContext, "enterfront", map);
    }

    /**
     * 支付失败
     */
    public static void trackPayFailed(String cprice, String currency, String orderId, int type,String productId,String receiptdata) {
        // status carries the receiptdata argument. The Adjust part is off.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderid", orderId);
        map.put("type", ""+type);
        map.put("status", receiptdata);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        map.put("currency", currency);
        map.put("pay_amount", cprice);
        map.put("itemid", productId);
        map.put("itemnum", 1);
        trackAdjustEvent(SdkInitializer.appContext, "payfail", map,false);

    }

    /**
     * 消耗coin失败
     *
     * @param order_id
     * @param currency
     */
    public static void trackConsumeFailed(String order_id, String currency,String paygear) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", order_id);
        map.put("currency", currency);
        map.put("pay_amount", paygear);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");
        map.put("actiontime", sdf.format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        trackAdjustEvent(SdkInitializer.appContext, "consumefaild", map,false);

    }

    /**
     * 寻词
     */
    public static void trackFindWord(int status) {
        // The int status is stored under type.
        Map<String, Object> map = new HashMap<>();
        map.put("type", status);
        trackEvent(SdkInitializer.appContext, "findword", map);
    }

    /**
     * 取消支付
     */
    public static void trackCancelPay(String payway, String currency, int type, String orderId, String productId, String cprice) {
        // The revenue key holds the payway argument, and pay_amount holds cprice.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("revenue", payway);
        map.put("currency", currency);
        map.put("type", ""+type);
        map.put("orderid", orderId);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        map.put("itemid", productId);
        map.put("itemnum",1);
        map.put("pay_amount", cprice);
        trackAdjustEvent(SdkInitializer.appContext, "cancelpay", map,false);

    }


    /**
     * 登录页面 -- 用户点击登录按钮后上报事件
     */
    public static void trackChooseLoginPage() {
        // Facebook gets the empty map plus ouid, package_id and gameid. trackAdjustEvent then adds
        // the shared keys and sends an Adjust event only if a token exists for choose_login_page.
        HashMap<String, Object> map = new HashMap<>();
        trackFacebookEvent(SdkInitializer.appContext, "choose_login_page", map);
        trackAdjustEvent(SdkInitializer.appContext, "choose_login_page", map, true);
    }


    /**
     * All the work sits in a try block with an empty catch, so any exception ends the method
     * silently. With cprice "9.99", value is 9.99 and Facebook logs fb_mobile_purchase with that
     * sum.
     */
    public static void trackFbPurchase(String orderId,String currency, String cprice,String productId,int type) {
        try{
            Map<String, Object> map = new HashMap<String, Object>();

            GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
            map.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
            map.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
            map.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");

            map.put("currency", currency);
            map.put("transaction_id", orderId);
            map.put("pay_amount", cprice);
            map.put("value", cprice);
            map.put("type", type);
            map.put("orderid", orderId);
            map.put("itemid", productId);
            map.put("itemnum", 1);
            // Parsed before any event is sent, so a non-numeric cprice such as "abc" skips both
            // the Facebook and the Firebase purchase.
            Double value=new Double(cprice);
            map.put("fb_currency",currency);
            map.put("fb_content_type","product");
            map.put("fb_content",productId);

            trackFacebookValueEvent(SdkInitializer.appContext,"fb_mobile_purchase",map,value);
            // Firebase gets a purchase event only when the app id is the text "null", the same
            // test init uses to create firebaseAnalytics. The event is sent through
            // trackFirebaseEvent directly, so no shared keys are added. The ITEMS list is sent as
            // its toString text, and "value" is parsed again as a double.
            if ("null".equals(AppIdUtil.getAppId(SdkInitializer.appContext))) {
                List<Item> items= new ArrayList<>();
                Item item = new Item();
                item.setItem_name(productId);
                item.setItem_id(type+"");
                items.add(item);
                map.put(FirebaseAnalytics.Param.ITEMS,items);
                trackFirebaseEvent("purchase", map);
            }
        }catch (Exception ex){

        }

    }
    /**
     * 进入后台页面
     */
    public static void trackEnterBackground(long pagestaytime) {
        // pagestaytime is passed in by the caller as a long.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagestaytime", pagestaytime);
        trackEvent(SdkInitializer.appContext, "enterbackground", map);
    }

    /**
     * The lookup is asynchronous: the id is saved from Adjust's callback rather than returned, so
     * the stored value exists only after the callback has run.
     */
    public static void fetchGoogleAdId(Context context) {
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String gpsAdid) {
                UserInfoOperateUtil.saveGPSAdid(gpsAdid);
            }
        });
    }
}
