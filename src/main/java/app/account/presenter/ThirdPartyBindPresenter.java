/*
 * Binds a third-party social account to the current user. login, or the public bindThirdParty,
 * starts SocialLoginManager sign-in; on success the private bindThirdParty builds a request with a
 * numeric channel for the provider. It posts that request under the upgrade or the plain bind tag.
 * The success handler reads the channel back from the posted body, both to set the account type on
 * the returned LoginBean and to report the channel to the view as an integer. Sign-in cancel or
 * failure only shows a toast.
 */
package app.account.presenter;

import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.sdk.track.EventTracker;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.config.ConfigStore;
import app.base.touch.SocialLoginManager;
import app.login.callback.CodeCallback;

import android.app.Activity;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyBindPresenter extends BasePresenter<CodeCallback> {
    public ThirdPartyBindPresenter(CodeCallback kyMvpView) {
        super(kyMvpView);
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse, Map<String, String> postBody) {
        super.onLoadDataSuccess(requestTag, baseApiResponse, postBody);
        switch (requestTag) {
            case Http_Tag_Account_Bind_Third_Upgrade:
            case Http_Tag_Account_Bind_Third:
                LoginBean loginBean = (LoginBean) baseApiResponse.getData();
                if (loginBean != null) {
                    // 按提交的渠道设置账号类型
                    String type = postBody.get("channel");
                    if (type.equals("6")) {
                        loginBean.setAccount_type("40");
                    } else if (type.equals("7")) {
                        loginBean.setAccount_type("50");
                    } else if (type.equals("9")) {
                        loginBean.setAccount_type("60");
                    } else if (type.equals("10")) {
                        loginBean.setAccount_type("70");
                    } else if (type.equals("11")) {
                        loginBean.setAccount_type("80");
                    }
                    // The updated bean replaces the stored session and the log user id, as in the
                    // account bind flow of AccountPresenter.
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                    LogUtils.setUserId(loginBean.getUser_id());
                }
                getMvpView().dismissLoadView();
                String channel = postBody.get("channel");
                // Integer.valueOf parses the channel string, so a Google bind gives the view 6.
                // This runs even when the response data was null.
                getMvpView().onCode(Integer.valueOf(channel));

                // The upgrade event fires only for the upgrade tag, after the view is notified.
                if (requestTag == ApiConfig.ApiTag.Http_Tag_Account_Bind_Third_Upgrade) {
                    EventTracker.trackUpAccount();
                }

                break;

        }

    }

    /**
     * Empty because the channel lookup needs postBody, which only the other overload receives.
     */
    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse) {

    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag requestTag, int code, Map<String, String> postBody, String errorMessage) {
        // Both bind tags just hide the loading view; no error text reaches the view here.
        super.loadDataFail(requestTag, code, postBody, errorMessage);
        switch (requestTag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                getMvpView().dismissLoadView();
                break;

        }
    }

    /**
     * 第三方登录入口
     *
     * @param activity 上下文
     * @param type     关联第三方的类型
     */
    public void login(Activity activity, SocialLoginManager.LoginType type) {
        // Sign-in results arrive through this callback. Only onSuccess goes on to the server bind;
        // onFailure shows the manager's message as given.
        SocialLoginManager.getInstance().login(activity, type, new SocialLoginManager.LoginCallback() {
            @Override
            public void onSuccess(String authInfo, SocialLoginManager.LoginType type) {
                bindThirdParty(authInfo, type);
            }

            @Override
            public void onCancel() {
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onFailure(String message) {
                getMvpView().showToast(message);
            }
        });
    }

    /**
     * Public entry that only delegates to login. The overload taking authInfo is private and is
     * reached only from the sign-in success callback.
     */
    public void bindThirdParty(Activity activity, SocialLoginManager.LoginType type) {
        login(activity, type);
    }

    /**
     * 绑定第三方
     *
     * @param authInfo 授权后获得的信息
     * @param type     授权类型
     */
    private void bindThirdParty(String authInfo, SocialLoginManager.LoginType type) {
        // Shown only after sign-in succeeds, so a cancelled or failed sign-in never shows the
        // loading view.
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        // Each provider sets channel, code and auth_info; Google, Twitter and Line also send a
        // redirect URI from ConfigStore. A type without a case sends only plat and client_type.
        switch (type) {
            case Login_Tag_Google:
                //谷歌
                params.put("channel", "6");
                params.put("code", "google");
                params.put("auth_info", authInfo);
                params.put("redirect_uri", ConfigStore.getGoogleCallback());
                break;
            case Login_Tag_FaceBook:
                //脸书
                params.put("channel", "7");
                params.put("code", "facebook");
                params.put("auth_info", authInfo);
                break;
            case Login_Tag_Naver:
                //naver
                params.put("channel", "9");
                params.put("code", "naver");
                params.put("auth_info", authInfo);
                break;
            case Login_Tag_Twitter:
                params.put("channel", "11");
                params.put("code", "line");
                params.put("auth_info", authInfo);
                params.put("redirect_uri", ConfigStore.getTwitterCallback());
                break;
            case Login_Tag_Line:
                //line
                params.put("channel", "10");
                params.put("code", "line");
                params.put("auth_info", authInfo);
                params.put("redirect_uri", ConfigStore.getLineCallback());
                break;
        }
        // Fixed for every provider and added after the switch.
        params.put("plat", "0");
        params.put("client_type", "4");
        // The upgrade state picks the tag; the success handler treats both tags alike except for
        // the tracking event.
        if (UserInfoOperateUtil.isUpgrade()) {
            new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Account_Bind_Third_Upgrade, LoginBean.class, this);
        } else {
            new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Account_Bind_Third, LoginBean.class, this);
        }
    }
}
