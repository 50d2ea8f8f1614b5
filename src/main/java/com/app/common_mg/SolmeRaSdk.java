/*
 * Exposes the static entry points a game calls to start the SDK, log in, pay, manage the floating
 * ball, share, open dialogs and send tracking events. Two static anchors carry the work: an
 * AccountManager for account and UI features and a PayAnchor for purchases. Both are created
 * lazily when a configuration load succeeds in init or login, and attachBaseContext or
 * setHwApplication can create the pay anchor earlier. Most methods quietly skip their work while
 * the anchor they need is null. pay and sendReward read the stored login info for the user id, so
 * a login must have succeeded before either can place an order.
 */
package com.app.common_mg;

import app.account.AccountManager;
import app.sdk.login.ui.SdkStatus;
import app.base.touch.FloatBallManager;
import app.util.config.ConfigStore;
import app.core.SdkInitializer;
import app.listener.ConfigListener;
import app.sdk.track.EventTracker;
import app.util.ActivityRegistry;
import app.util.ActivityTracker;
import app.util.AppLogger;
import app.util.DeviceIdentity;
import app.util.FloatBallHelper;
import app.util.LoadingHelper;
import app.util.NetworkUtil;
import app.util.SdkStarter;
import app.util.SessionManager;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.solmera.pay.GiftRewardAnchor;
import com.solmera.pay.PayCenterActivity;

import java.io.File;
import java.util.Map;

public class SolmeRaSdk {
    /**
     * Null until a configuration load succeeds; most public methods check it and skip their work
     * while it is null.
     */
    private static AccountManager mBaseAnchor;
    /**
     * Always a GiftRewardAnchor once set. It may already exist from attachBaseContext or
     * setHwApplication, and the null checks in init and login then keep that same instance.
     */
    private static PayAnchor mPayAnchor;
    /**
     * Wall-clock milliseconds of the last foreground or background switch, or of the
     * sendDanaForeground call; each switch reports the time since this value and then resets it.
     */
    private static long stayTimeStamp;

    /**
     * Replaced by each dialog that isAccountUpgrade shows.
     */
    static UpgradeDialog kyUpgradeActivityDialog;

    public static void sendLv2Event(String eventName, String key, String value) {
        EventTracker.trackLv2(eventName, key, value);
    }

    /**
     * The refresh does not depend on the anchor: any Activity context is refreshed even before
     * init, while a null context skips it because instanceof is false for null.
     */
    public static void showFloatBall(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showFloatBall(context);
        } else {
            AppLogger.log("sdk init fail");
        }
        if (context instanceof Activity) {
            Activity currentContext = (Activity) context;
            FloatBallHelper.refresh(currentContext);
        }
    }


    public static void hideFloatBall(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.removeFloatBall(context);
        } else {
            AppLogger.log("sdk init fail");
        }
    }
    public static void initAdjust(Application app) {
        SdkInitializer.initAdjust(app);

    }
    /**
     * The ad id fetch comes before the config load. Session binding, EventTracker.init and
     * SdkStarter.start run right after the listener is registered, so they run on every call
     * whatever the config outcome is.
     */
    public static void init(Application context, KyInitCallBack kyInitCallBack) {
        EventTracker.fetchGoogleAdId(context);
        SdkInitializer.initialize(context, new ConfigListener() {
            @Override
            public void onConfigSuccess() {
                // The null checks let repeated init or login calls reuse existing anchors, and
                // reset runs only on a newly created AccountManager.
                if (mBaseAnchor==null) {
                    mBaseAnchor = new AccountManager();
                    mBaseAnchor.reset();
                }
                if (mPayAnchor == null) {
                    mPayAnchor = new GiftRewardAnchor();
                }
                floatBallInit(context);
                sendDanaForeground(context);
                Activity currentActivity = ActivityTracker.getCurrentActivity();
                // The SDK is marked initialized before the upgrade check. If that check throws,
                // the exception is printed and rethrown, so onInitSuccess is not called even
                // though the status is already set.
                SdkStatus.markInitialized();
                try {
                    initUpgrade(currentActivity);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    throw exception;
                }
                if (kyInitCallBack != null) {
                    kyInitCallBack.onInitSuccess();
                }
            }

            @Override
            public void onConfigFail(int errorCode) {

                if (kyInitCallBack != null) {
                    // The errorCode from the config load is not passed on; the caller always
                    // receives -1 with a fixed message.
                    kyInitCallBack.onInitFailure(-1,"the internet connection failed");
                }
                AppLogger.log("sdk init fail");
            }
        });

        SessionManager.getInstance().bind(context);
        EventTracker.init(context);

        SdkStarter.start();
    }

    /**
     * Creates the pay anchor if absent and attaches the Application to it. Because init only
     * creates a pay anchor when none exists, this instance is the one used later.
     */
    public static void attachBaseContext(android.app.Application app) {
        if (mPayAnchor == null) {
            mPayAnchor = new GiftRewardAnchor();
        }
        mPayAnchor.attach(app);
    }

    /**
     * Same lazy creation as attachBaseContext, followed by the anchor's onCreate-time setup.
     */
    public static void setHwApplication(android.app.Application app) {
        if (mPayAnchor == null) {
            mPayAnchor = new GiftRewardAnchor();
        }
        mPayAnchor.initOnCreate(app);
    }
    /**
     * A fixed string constant that does not depend on configuration.
     */
    public static String getSdkserver() {
        return "3.0.1";
    }
    /**
     * Has no null check of its own; it is only called from init's success path, right after
     * mBaseAnchor has been assigned.
     */
    private static void initUpgrade(Activity activity) {
        mBaseAnchor.checkUpgrade(activity);
    }

    /**
     * The activity is tracked first so later getCurrentActivity calls can see it. The offline
     * check returns early only when a callback is given; for example, no network with a non-null
     * callback gives onLoginFailure(-1, ...), while a null callback goes on. If init has not
     * produced an account anchor, login runs the config load itself behind a loading indicator and
     * reports 20005 on failure.
     */
    public static void login(final KyLoginCallBack kyLoginCallBack, final Activity mContext) {
        ActivityTracker.track(mContext);
        if (!NetworkUtil.isNetworkAvailable(SdkInitializer.appContext) && kyLoginCallBack != null) {
            kyLoginCallBack.onLoginFailure(-1,"the internet connection failed");
            return;
        }
        if (mBaseAnchor == null) {
            if (mContext!=null) {
                LoadingHelper.getInstance().show(mContext);
                SdkInitializer.initialize(mContext.getApplication(), new ConfigListener() {
                    @Override
                    public void onConfigSuccess() {
                        LoadingHelper.getInstance().dismiss();

                        if (mBaseAnchor==null) {
                            mBaseAnchor = new AccountManager();
                            mBaseAnchor.reset();
                        }
                        if (mPayAnchor == null) {
                            mPayAnchor = new GiftRewardAnchor();
                        }
                        // The anchors exist at this point, so loginIn can use mBaseAnchor; the
                        // floating ball hooks and foreground timing are set up after the login
                        // request has started.
                        loginIn(kyLoginCallBack);
                        floatBallInit(mContext.getApplication());
                        sendDanaForeground(mContext.getApplication());
                    }
                    @Override
                    public void onConfigFail(int errorCode) {
                        LoadingHelper.getInstance().dismiss();
                        if (kyLoginCallBack!=null){
                            kyLoginCallBack.onLoginFailure(20005,"SDK initialization failed");
                        }
                    }
                });

                // Like in init, these run immediately after the listener is registered rather than
                // waiting for the config result.
                SessionManager.getInstance().bind(mContext);

                SdkStarter.start();
            }
        } else {

            loginIn(kyLoginCallBack);
        }
    }
    /**
     * Gaining focus shows the ball and losing it hides it. Both act on the tracked current
     * activity rather than on the window that changed focus.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        Activity activity  = ActivityTracker.getCurrentActivity();
        if (hasFocus){
            showFloatBall(activity);
        }else{
            hideFloatBall(activity);
        }
    }
    /**
     * Does nothing while the account anchor is null. Otherwise the dialog's confirm and cancel are
     * forwarded one to one to the caller's callback.
     */
    public static void exit(Context context, final KyExitCallBack kyExitCallBack,
                            String title,String confirmText,String cancelText,String tipText) {

        if (mBaseAnchor != null) {
            mBaseAnchor.showExitDialog(context, new BaseExitCallBack() {
                @Override
                public void onConfirm() {
                    kyExitCallBack.onConfirm();
                }

                @Override
                public void onCancel() {
                    kyExitCallBack.onCancel();
                }
            },title,confirmText,cancelText,tipText);
        }
    }

    /**
     * Only ACTION_DOWN is acted on: any press collapses the floating ball's expanded view, and
     * every other action is ignored.
     */
    public static void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            FloatBallManager.getInstance().closeSpreadView();
        }
    }
    /**
     * Needs mBaseAnchor to be set, which both callers guarantee. On success the stored login info
     * is read and the saved role info is cleared; if the info is missing the caller gets 20003.
     * With a null callback none of the success work runs, including the role clear and the red dot
     * fetch.
     */
    static private void loginIn(final KyLoginCallBack kyLoginCallBack) {
        mBaseAnchor.login(new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                if (kyLoginCallBack != null) {
                    LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
                    UserInfoOperateUtil.clearGameRoleInfo();
                    if (loginUserInfo != null) {
                        kyLoginCallBack.onLoginSuccess(new KyUserInfo(loginUserInfo.getUsername(),
                                loginUserInfo.getUser_id(),loginUserInfo.getAccess_token(),
                                loginUserInfo.getGame_url()));
                        Activity activity = ActivityTracker.getCurrentActivity();
                        mBaseAnchor.fetchRedDot(activity);


                    } else {
                        kyLoginCallBack.onLoginFailure(20003, " login fail, Server exception");
                    }
                }
            }

            @Override
            public void onLoginFailure(int code, String message) {
                if (kyLoginCallBack != null) {
                    kyLoginCallBack.onLoginFailure(code, message);
                }
            }

            @Override
            public void onLoginChange() {
                if (kyLoginCallBack != null) {
                    kyLoginCallBack.onLogout();
                }
            }

            @Override
            public void exitGame() {
                if (kyLoginCallBack != null) {
                    kyLoginCallBack.exitGame();
                }
            }
        });
    }

    /**
     * Registers PayCenterActivity with the activity registry, then removes the ball whenever any
     * activity pauses. The ball comes back only through showFloatBall, for example when
     * onWindowFocusChanged reports focus.
     */
    private static void floatBallInit(android.app.Application application) {
        ActivityRegistry.getInstance().registerActivity(PayCenterActivity.class);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mBaseAnchor != null) {
                    mBaseAnchor.removeFloatBall(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
    public static void logout(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.logout(context);
        }
    }


    /**
     * Checks run in order: a missing anchor or payInfo gives 20001, then CheckPayUtil, which
     * receives the callback and returns false to stop, then a missing login gives 20004. The order
     * combines payInfo fields with the app name from ConfigStore and the logged-in user id.
     */
    public static void pay(KyPayInfo payInfo, final KyPayCallback kyPayCallback) {
        if (mPayAnchor == null || payInfo == null) {
            if (kyPayCallback != null) {
                kyPayCallback.onPayFailure("20001", "Sdk has not init");
            }
        } else {
            boolean isPass = CheckPayUtil.checkPayInfo(payInfo,kyPayCallback);
            if (!isPass) {
                return;
            }
            LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
            if (loginUserInfo == null) {
                if (kyPayCallback != null) {
                    kyPayCallback.onPayFailure("20004", "Not logged in");
                }
                return;
            }
            OrderPayInfo orderPayInfo = new OrderPayInfo();
            orderPayInfo.setProduct_name(payInfo.product_name);
            orderPayInfo.setGoogle_pay_id(payInfo.pay_id);
            orderPayInfo.setPay_amount(payInfo.pay_amount);
            orderPayInfo.setNotify_url(payInfo.notify_url);
            orderPayInfo.setApp_name(ConfigStore.getAppName());

            orderPayInfo.setRole_id(payInfo.role_id);
            orderPayInfo.setRole_name(payInfo.role_name);
            orderPayInfo.setOpenuid(loginUserInfo.getUser_id());
            orderPayInfo.setServer_id(payInfo.server_id);
            orderPayInfo.setApp_order_id(payInfo.app_order_id);
            orderPayInfo.setApp_extra1(payInfo.app_extra1);
            orderPayInfo.setApp_extra2(payInfo.app_extra2);
            orderPayInfo.setPurchase_type(payInfo.purchase_type);


            // The role is saved before the payment starts, so it stays stored whatever the payment
            // result is; the next successful login clears it.
            GameRoleBean roleInfo = new GameRoleBean();
            roleInfo.setRoleid(payInfo.role_id);
            roleInfo.setRolename(payInfo.role_name);
            roleInfo.setServerid(payInfo.server_id);
            roleInfo.setServername(payInfo.server_name);
            UserInfoOperateUtil.saveGameRoleInfo(roleInfo);

            // A success runs the account upgrade check only when both the callback and the account
            // anchor exist. A failure shows the ball again if a user is still logged in, and then
            // passes the error through unchanged.
            mPayAnchor.pay(orderPayInfo, new PayCallBack() {
                @Override
                public void onPaySuccess() {
                    if (kyPayCallback != null) {
                        kyPayCallback.onPaySuccess();
                        if (mBaseAnchor != null) {
                            SolmeRaSdk.isAccountUpgrade();
                        }
                    }
                }

                @Override
                public void onPayFailure(String errorCode, String errorMsg) {
                    if (UserInfoOperateUtil.getLoginUserInfo()!=null){
                        SolmeRaSdk.showFloatBall(ActivityTracker.getCurrentActivity());
                    }
                    if (kyPayCallback != null) {
                        kyPayCallback.onPayFailure(errorCode, errorMsg);
                    }
                }

                @Override
                public void onContactService() {
                }
            });
        }
    }
    public static void sendFBGameEvent(Context context,String eventName,Map<String, Object> params) {
        EventTracker.trackFacebookEvent(context, eventName, params);
    }


    public static void sendGameEvent(Context context,String eventName,Map<String, Object> params,boolean flag) {
        EventTracker.trackAdjustEvent(context, eventName, params, flag);
    }
    /**
     * After recording the role event, the ball is removed and added again for this context. A
     * non-Activity context still gets both anchor calls, but the FloatBallHelper refresh is
     * skipped.
     */
    public static void sendGameEvent(Context context,String eventName, String research, String ex_name, String startTime, String endTime) {
        EventTracker.trackRoleEvent(context, eventName, research, ex_name, startTime, endTime);

        hideFloatBall(context);

        showFloatBall(context);
    }

    public static void sendHotUpdateStartEvent() {
        EventTracker.trackHotStart();
    }
    public static void sendHotUpdateEndEvent() {
        EventTracker.trackHotEnd();
    }


    /**
     * Because each switch measures from the previous one, a foreground event reports the time
     * spent in the background and the other way round. For example, going to the background at
     * 10000 ms and returning at 25000 ms gives trackEnterForeground(15000).
     */
    private static void sendDanaForeground(android.app.Application application) {
        stayTimeStamp = System.currentTimeMillis();
        ForegroundCallbacks.init(application).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                long duration = System.currentTimeMillis() - stayTimeStamp;
                EventTracker.trackEnterForeground(duration);
                stayTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                long duration = System.currentTimeMillis() - stayTimeStamp;
                EventTracker.trackEnterBackground(duration);
                stayTimeStamp = System.currentTimeMillis();
            }
        });
    }
    //判断账号是否需要升级
    public static void isAccountUpgrade() {
        // The config switch must equal the string "1" exactly; any other value returns before the
        // stored upgrade flag is read.
        if (!ConfigStore.getUpgradeAccountSwitch().equals("1")) {
            return;
        }
        // A dialog is shown only when the stored flag says so and a current activity is tracked;
        // if there is no activity, nothing happens.
        if (UserInfoOperateUtil.isUpgrade()) {
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity!=null) {
                kyUpgradeActivityDialog = new UpgradeDialog(currentActivity);
                kyUpgradeActivityDialog.show();

            }

        }
    }
    /**
     * Unlike pay, the purchase type is fixed to 1 and payInfo is used without validation. The
     * order is built before the login check; not being logged in gives 10000.
     */
    public static void sendReward(KyPayInfo payInfo, final KySdkCallBack kySdkCallBack) {
        OrderPayInfo orderPayInfo = new OrderPayInfo();
        orderPayInfo.setPurchase_type(1);
        orderPayInfo.setProduct_name(payInfo.product_name);
        orderPayInfo.setGoogle_pay_id(payInfo.pay_id);
        orderPayInfo.setPay_amount(payInfo.pay_amount);
        orderPayInfo.setNotify_url(payInfo.notify_url);
        orderPayInfo.setApp_name(ConfigStore.getAppName());

        orderPayInfo.setRole_id(payInfo.role_id);
        orderPayInfo.setRole_name(payInfo.role_name);
        orderPayInfo.setServer_id(payInfo.server_id);
        orderPayInfo.setApp_order_id(payInfo.app_order_id);
        orderPayInfo.setApp_extra1(payInfo.app_extra1);
        orderPayInfo.setApp_extra2(payInfo.app_extra2);
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (loginUserInfo == null) {
            kySdkCallBack.onCallBack(10000, "You haven't signed in yet");
            return;
        }
        orderPayInfo.setOpenuid(loginUserInfo.getUser_id());
        // While the pay anchor is null the callback is never called.
        if (mPayAnchor != null) {
            mPayAnchor.sendReward(orderPayInfo, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String msg) {
                    kySdkCallBack.onCallBack(code, msg);
                }
            });
        }
    }
    /**
     * The param string goes to the pay anchor unchanged; the callback is not called before the
     * anchor exists.
     */
    public static void checkReward(String param, final KySdkCallBack kySdkCallBack) {
        if (mPayAnchor != null) {
            mPayAnchor.checkReward(param, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String msg) {
                    kySdkCallBack.onCallBack(code, msg);
                }
            });
        }
    }
    /**
     * Only ActivityNotFoundException is caught, so share failures of that kind end quietly while
     * any other exception reaches the caller.
     */
    public static void shareUrl(Activity currentActivity, String roleName, String serverId, String roleId, String serverName) {
        if (mBaseAnchor != null) {
            try {
                mBaseAnchor.shareGamePage(currentActivity,roleName,serverId,roleId,serverName);
            }catch (ActivityNotFoundException e) {
                e.getMessage();
            }

        }
    }
    public static void shareTwitter(Activity currentActivity, String content, String url, File file, ShareCallback shareCallback) {
        if (mBaseAnchor != null) {
            mBaseAnchor.shareToTwitter(currentActivity,content,url,file,shareCallback);
        }
    }
    public static void shareFacebook(Activity currentActivity, String hashTag, String shareUrl, final ShareCallback shareCallback) {
        if (mBaseAnchor != null) {
            mBaseAnchor.shareToFacebook(currentActivity, hashTag, shareUrl, shareCallback);
        }
    }
    /**
     * Reports false until init or login has created the account anchor.
     */
    public static boolean isNeedShareGameUrl() {
        if (mBaseAnchor != null) {
           return mBaseAnchor.isGameSharePageEnabled();
        }
        return false;
    }
    /**
     * The account anchor decides by itself whether the dialog is shown; this method adds only the
     * null check.
     */
    public static void goCustomerService(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showDialogIfLoggedIn(activity);
        }
    }
    /**
     * The two protocol methods differ only in the selector they pass to showDialog: 0 here and 1
     * in goSubscribeProtocol.
     */
    public static void goPersonProtocol(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showDialog(activity,0);
        }
    }
    public static void goSubscribeProtocol(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showDialog(activity,1);
        }
    }
    /**
     * Reads DeviceIdentity.uuid when called, so it returns whatever that field holds at that
     * moment.
     */
    public static String getUuid(){
        return DeviceIdentity.uuid;
    }
    /**
     * Results that arrive before the account anchor exists are dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBaseAnchor != null) {
            mBaseAnchor.onActivityResult(requestCode,resultCode,data);
        }
    }
}
