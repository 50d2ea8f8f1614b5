/*
 * Drives the SDK's account lifecycle on top of shared static state: SdkInitializer.initialized
 * marks a live session, Delegate.mLoginCallBack holds the game's login listener, and
 * UserInfoOperateUtil stores the logged-in user. login either logs a saved user in again through
 * LoginPresenter, whose results arrive in LoginFlowCallback, or opens the protocol or status
 * dialog. logout and reset clear the flag, and the float ball is only shown while it is set. Other
 * methods sign request parameters with SignUtils before calling the backend through OkGo, or share
 * to a browser page, Twitter or Facebook, whose results need onActivityResult to be forwarded
 * here.
 */
package app.account;

import app.core.SdkInitializer;
import app.sdk.core.callback.DialogCallback;
import app.util.config.ConfigStore;
import app.sdk.common.http.callback.ApiCallback;
import app.sdk.core.http.api.ApiConfig;
import app.sdk.track.DelayedReporter;
import app.sdk.track.EventTracker;
import app.sdk.common.track.ReportTask;
import app.util.ActivityTracker;
import app.util.AppIdUtil;
import app.util.AppLogger;
import app.sdk.common.util.FileHelper;
import app.util.FloatBallHelper;
import app.util.NetworkUtil;
import app.util.ResourceUtils;
import app.util.SignUtils;
import app.util.ToastUtils;
import app.util.UrlUtils;
import app.crypto.SignedParamsBuilder;
import app.base.touch.FloatBallManager;
import app.base.touch.SocialLoginManager;
import app.sdk.login.ui.SdkStatus;
import app.login.callback.AccountDeleteCallback;
import app.account.presenter.AccountPresenter;
import app.sdk.account.ui.dialog.ProtocolDialog;
import app.sdk.account.ui.dialog.SdkDialog;
import app.sdk.account.ui.result.ResultHandler987;
import app.sdk.account.ui.result.ResultHandler988;
import com.app.commom_ky.base.BaseState;
import com.app.commom_ky.view.KyHintDialog;
import com.app.commom_ky.view.KyUpdateDialog;
import com.app.commom_ky.view.KyWebDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;

import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.config.AppUpgradeInfo;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.view.FloatView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.URL;
import java.util.HashMap;



// 用于处理登录、注销、分享等一系列账户与外部表现



public class AccountManager {
    /**
     * Created by shareToFacebook and read by onActivityResult; it stays null until a Facebook
     * share has started, so results are only passed to it after that.
     */
    private CallbackManager callbackManager;
    /**
     * Package-visible so LoginFlowCallback can create and show the protocol dialog through the
     * same field; it holds the most recently created one.
     */
    ProtocolDialog protocolDialog;

    /**
     * Asks the backend to restore an account marked for deletion, reached when the user confirms
     * the resume dialog from LoginDialogCallback. A failed request logs out, and only action code
     * 7 sets the initialized flag again; the other view callbacks do nothing.
     */
    void restoreAccount(Context context){
        new AccountPresenter(new AccountDeleteCallback(){
            @Override
            public void loadDataFail(String code) {
                logout(context);
            }

            @Override
            public void onDeleteResult(int code, DeleteInfo deleteInfo) {

            }

            @Override
            public void onActionDone(int code) {
                if (code == 7) {
                    SdkInitializer.initialized = true;
                }
            }

            @Override
            public void showLoadingView() {

            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void showToast(int resId) {

            }
        }).deleteOrRestoreAccount(context, "restore");

    }
    public void fetchRedDot(final Context context) {
        /**
         * 获取红点数据，完成后显示悬浮球
         */

        HashMap<String, String> params = new HashMap<>();
        // The device key is sent as appid here, while shareGamePage takes appid from AppIdUtil
        // instead.
        params.put("appid", ConfigStore.getDeviceKey());
        params.put("token", UserInfoOperateUtil.getToken());
        // The sign is computed over appid and token before it is put into the map, so it does not
        // cover itself.
        params.put("sign", SignUtils.sign(params));
        if (NetworkUtil.isConnected(SdkInitializer.appContext)) {
            // Offline, nothing is sent and the ball is not shown at all. Online, the signed map is
            // rebuilt by SignedParamsBuilder and sent with an xxtea encrypt-type header; both
            // callbacks cast context to Activity, so callers must pass an Activity.
            OkGo.<RedDotBean>post(ApiConfig.getUrl(ApiConfig.ApiTag.Http_Tag_Account_redDot))
                    .tag(this)
                    .params(SignedParamsBuilder.buildSignedParams(params))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false)
                    .execute(new ApiCallback<RedDotBean>(RedDotBean.class) {
                        @Override
                        public void onSuccess(Response<RedDotBean> response) {
                            //保存红点数据
                            UserInfoOperateUtil.saveRedDot(response.body().getData());
                            showFloatBall(context);
                            FloatBallHelper.refresh((Activity) context);
                        }

                        @Override
                        public void onError(Response<RedDotBean> response) {
                            // On error the ball is still shown and refreshed, only without new
                            // red-dot data.
                            super.onError(response);
                            showFloatBall(context);
                            FloatBallHelper.refresh((Activity) context);
                        }
                    });
        }
    }


    /**
     * 隐藏悬浮球
     */
    public void removeFloatBall(Context context){
        FloatBallManager.getInstance().hideFloatBall(context);
    }
    /**
     * Local state is cleared before the server is called: the saved user is deleted, the flag
     * cleared, the logout tracked, the game's listener notified through onLoginChange and the ball
     * hidden. The server request's result is ignored, so the local logout stands even if that
     * request fails.
     */
    public void logout(Context context){
        // 清除登录用户信息
        UserInfoOperateUtil.deleteLoginUser();
        //是否初始化变为false
        SdkInitializer.initialized=false;
        EventTracker.trackLogout();
        //回调接口回传
        if(Delegate.mLoginCallBack !=null){
            Delegate.mLoginCallBack.onLoginChange();
        }
        //隐藏球
        removeFloatBall(context);
        //调用logout接口

        OkGo.<AppCompatOperateBean>get(ApiConfig.getUrl(ApiConfig.ApiTag.Http_Tag_LogOut))
                .execute(new ApiCallback<AppCompatOperateBean>(AppCompatOperateBean.class) {
                    @Override
                    public void onSuccess(Response<AppCompatOperateBean> response) {
                    }
                });

    }

    public void showFloatBall(Context activity) {
        try {
            // The ball appears only during a session and while no SDK dialog is open per
            // BaseState.showDialog; exceptions from the ball manager are swallowed, so callers
            // never see a failure.
            if (SdkInitializer.initialized&&!BaseState.showDialog) {

                FloatBallManager.getInstance().showFloatBall(activity, new FloatView.OnFloatBallClickListener() {
                    @Override
                    public void onFloatBallClicked() {
                        EventTracker.trackClickBall();
                    }
                });
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Unlike logout, it does not itself delete the saved user, notify the listener or hide the
     * ball; it clears the flag and starts a delayed report and a report task.
     */
    public void reset(){
        SdkInitializer.initialized = false;
        DelayedReporter reporter=new DelayedReporter();
        reporter.scheduleReport();
        ReportTask task=new ReportTask();
        task.start();
}

    public void login(final BaseLoginCallBack baseLoginCallBack) {
        // Without a top Activity it only logs, and the callback is never stored.
        Activity top = ActivityTracker.getTopActivity();
        if (top != null) {
            // Stored before any login starts so later login changes, including onLoginChange from
            // logout, reach the game.
            Delegate.mLoginCallBack = baseLoginCallBack;
            EventTracker.trackUpgrade();
            LoginInfoBean loginUser = UserInfoOperateUtil.getLoginUserInfo();
            // A saved user with a non-empty login code and user id is logged in again without the
            // login page, and the result comes back through LoginFlowCallback; otherwise the login
            // page flow starts.
            if (loginUser != null && !loginUser.getLogin_code().isEmpty() && !loginUser.getUser_id().isEmpty()) {
                new LoginPresenter(new LoginFlowCallback(this, top)).secondLogin(loginUser.getUser_id(), loginUser.getLogin_code(), loginUser.getAccount_type());
            } else {
                EventTracker.trackChooseLoginPage();
                // The protocol dialog opens only when the switch is 1 and agreement is still 0; in
                // every other case status page 10001 opens directly.
                // LoginFlowCallback.showProtocolDialog repeats this check.
                if (ConfigStore.getInt("SW_PROTOOL") == 1 && ConfigStore.getInt("SW_PROTOOL_AGREE") == 0) {
                    protocolDialog = new ProtocolDialog(top);
                    protocolDialog.show();
                } else {
                    SdkStatus.create(top, 10001).show();
                }
            }
        } else {
            AppLogger.log("获取栈顶Activity失败");
        }
    }

    /**
     * 是否显示游戏分享页
     *
     * @return true 显示游戏分享页 false 不显示游戏分享页
     */
    public boolean isGameSharePageEnabled() {
        return ConfigStore.getBoolean("game_share_page", false);
    }

    /**
     * 版本更新
     *
     * @param activity
     */
    public void checkUpgrade(final Activity activity) {
        // Sends app id, version code and SDK version, signed, as query parameters; the dialog is
        // built only when the response carries data, and errors fall back to ApiCallback's own
        // handling.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", ConfigStore.getDeviceKey());
        params.put("app_version", ConfigStore.getVersionCode() + "");
        params.put("sdk_version", "3.0.1");
        params.put("sign", SignUtils.sign(params));
        OkGo.<AppUpgradeInfo>get(ApiConfig.getUrl(ApiConfig.ApiTag.Http_Tag_App_Info))
                .params(params)
                .execute(new ApiCallback<AppUpgradeInfo>(AppUpgradeInfo.class) {
                    @Override
                    public void onSuccess(Response<AppUpgradeInfo> response) {
                        if (response.body().getData() != null) {
                            buildUpgradeDialog(response, activity).show();
                        }
                    }


                    @Override
                    public void onError(Response<AppUpgradeInfo> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 操作框展示
     *
     * @param title   提示标题
     * @param content 提示内容
     */
    public void showExitDialog(Context context, final BaseExitCallBack baseExitCallBack, String title, String content, String confirmText, String
            cancelText) {

        // Confirm and cancel are passed straight to the game's BaseExitCallBack, which must not be
        // null.
        KyHintDialog hintDialog = new KyHintDialog(context, title, content, confirmText, cancelText);
        hintDialog.setCallback(new DialogCallback() {

            @Override
            public void onConfirm() {
                baseExitCallBack.onConfirm();
            }

            @Override
            public void onCancel() {
                baseExitCallBack.onCancel();

            }
        });
        hintDialog.show();
    }

    /**
     * 第三方回调 回调接口
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the social-login manager; the Facebook manager sees it only after a
        // share created it, and codes 987 and 988 also reach their own handlers, so one result can
        // go to several receivers.
        SocialLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 987) {
            ResultHandler987.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 988) {
            ResultHandler988.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 升级弹框
     */
    public KyUpdateDialog buildUpgradeDialog(final Response<AppUpgradeInfo> response, final Activity activity) {
        // Force mode is on only when is_force equals the string "1"; a value such as "0" or "true"
        // gives a normal dialog.
        boolean isForce = response.body().getData().getIs_force().equals("1");
        final KyUpdateDialog dialog = new KyUpdateDialog(activity, response.body().getData().getTitle(), response.body().getData().getContent(), activity.getString(ResourceUtils.getStringId("ky_confirm")),
                activity.getString(ResourceUtils.getStringId("ky_cancel")), isForce);
        // Back press cannot close it; only cancel dismisses it, and confirm opens the upgrade URL
        // in a web dialog while this one stays open.
        dialog.setCancelable(false);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
                KyWebDialog kyWebDialog = new KyWebDialog(activity, response.body().getData().getUrl());
                kyWebDialog.show();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 已登录时显示弹窗
     */

    public void showDialogIfLoggedIn(Activity activity) {

        // The initialized flag stands for being logged in here; status page 10010 opens only then,
        // otherwise a "not login" toast is shown.
        if (SdkInitializer.initialized) {
            new SdkStatus(activity, 10010).show();
        } else {
            ToastUtils.show(activity, "not login");
        }
    }


    /**
     * 游戏分享页
     */
    public void shareGamePage(Activity activity, String roleName, String serverId, String roleId, String serverName) {
        String gameShareToUrl = ConfigStore.getString("game_share_page_url", "");
        // 拼接分享页参数并签名
        HashMap<String, String> map = new HashMap();
        map.put("appid", AppIdUtil.getAppId(activity));
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        map.put("game_id", AppIdUtil.getGameId(activity));
        map.put("role_name", roleName);
        map.put("server_name", serverName);
        map.put("server_id", serverId);
        map.put("role_id", roleId);
        // The sign covers the raw map values, while the URL below carries role and server names
        // URL-encoded and the other values as they are, in a different order from the map.
        String sign = SignUtils.sign(map);

        String shareParams = "appid=" + AppIdUtil.getAppId(activity) + "&user_id=" + UserInfoOperateUtil.getLoginUserInfo().getUser_id() + "&role_name=" + UrlUtils.urlEncode(roleName) + "&server_id=" + serverId + "&role_id=" + roleId + "&server_name=" + UrlUtils.urlEncode(serverName) + "&token=" + UserInfoOperateUtil.getLoginUserInfo().getToken() + "&game_id=" + AppIdUtil.getGameId(activity) + "&sign=" + sign;
        String url = gameShareToUrl + "?" + shareParams;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // When some app can handle the URL, a browser chooser is shown; otherwise a direct start
        // is tried, and a missing browser ends in a toast rather than a crash.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.resolveActivity(activity.getPackageManager());
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else if (url == null || url.equals("")) {
            ToastUtils.show(activity, "url error");
        } else {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(activity, "no browser");
            }
        }
    }

    /**
     * sdk弹窗方法
     */
    public void showDialog(Activity activity, int type) {
        SdkDialog dialog = new SdkDialog(activity, type);
        dialog.show();
    }

    /**
     * Twitter分享
     */
    public void shareToTwitter(Activity activity, String shareContent, String shareUrl, File shareImg, ShareCallback shareCallback) {
        // Twitter is set up again on every call with the key and secret AppIdUtil.getMetaData
        // returns for TWITTER_APIKEY and TWITTER_SECRET.
        TwitterConfig config = new TwitterConfig.Builder(activity)
                .twitterAuthConfig(new TwitterAuthConfig(AppIdUtil.getMetaData(activity, "TWITTER_APIKEY"), AppIdUtil.getMetaData(activity, "TWITTER_SECRET")))
                .build();
        Twitter.initialize(config);
        try {
            new TweetComposer.Builder(activity)
                    .text(shareContent)
                    .url(new URL(shareUrl))
                    .image(FileHelper.getUri(activity,shareImg))
                    .show();
            // Success is reported as soon as the composer opens; a malformed shareUrl throws
            // MalformedURLException, which reaches Error as text.
            shareCallback.Success();
        } catch (Exception e) {
            e.printStackTrace();
            shareCallback.Error(e.toString());
        }

    }

    /**
     * Facebook分享
     */
    public void shareToFacebook(final Activity activity, String hashTag, String shareUrl, final ShareCallback shareCallback) {
        // The SDK is set up on each call with the app id from the facebook_app_id string resource,
        // and a new CallbackManager replaces any earlier one, so onActivityResult must be
        // forwarded for the result to reach shareCallback.
        FacebookSdk.setApplicationId(activity.getString(ResourceUtils.getStringId("facebook_app_id")));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        ShareDialog share = new ShareDialog(activity);
        share.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                shareCallback.Success();
            }

            @Override
            public void onCancel() {
                shareCallback.Cancel();
            }

            @Override
            public void onError(FacebookException error) {
                shareCallback.Error(error.toString());
            }
        });

        //分享网页
        ShareLinkContent.Builder linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTag).build());

        // Shares a link with one hashtag; the outcome arrives later through the registered
        // callback.
        share.show(linkContent.build());
    }
}
