/*
 * Presenter that builds request maps for password reset, logout, deletion info, account delete or
 * restore, account and mobile binding, and agreement loading. Each request is posted through
 * HttpRequest with this presenter as the listener. Requests and responses are matched only by
 * ApiConfig.ApiTag, so the success handler switches on the tag and reports a fixed numeric code to
 * the view through onActionDone or onDeleteResult. The newPassword field is the only state shared
 * between a request and its response. Every failure hides the loading view, and only
 * delete-or-restore also forwards the error text.
 */
package app.account.presenter;

import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.util.config.ConfigStore;
import app.sdk.track.EventTracker;
import app.util.AppIdUtil;
import app.util.LogUtils;
import app.util.PasswordEncryptor;
import app.util.ResourceUtils;
import app.util.SignUtils;
import app.login.callback.AccountDeleteCallback;

import android.content.Context;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigXieyi;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.ReSetPwdBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号删除/恢复、注销、绑定、修改密码以及加载协议共用的Presenter
 */
public class AccountPresenter extends BasePresenter<AccountDeleteCallback> {
    /**
     * Set on every resetPassword call, even when validation then rejects the input. The
     * password-reset success branch reads back whatever value was stored last.
     */
    String newPassword = "";//用户在重置密码时输入的新密码。
    public AccountPresenter(AccountDeleteCallback mvpView) {
        super(mvpView);
    }

    /**
     * Left empty because this presenter does its work in the overload that also receives the
     * posted body, which the password branch needs in order to compare usernames.
     */
    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse) {

    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse, Map<String, String> postBody) {
        super.onLoadDataSuccess(requestTag, baseApiResponse, postBody);
        switch (requestTag) {
            // loadDeleteInfo never shows a loading view, so this branch hides nothing and just
            // hands the data to the view with code 8.
            case Http_Tag_Account_Dellete_Info:
                DeleteInfo deleteInfo = (DeleteInfo) baseApiResponse.getData();
                getMvpView().onDeleteResult(8, deleteInfo);
                break;
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().dismissLoadView();
                getMvpView().onActionDone(7);
                break;
            // Logout also shows no loading view, so only the completion code 5 is sent.
            case Http_Tag_LogOut:
                getMvpView().onActionDone(5);
                break;
            case Http_Tag_User_Mobile_Bind:
                getMvpView().dismissLoadView();
                getMvpView().onActionDone(4);
                break;
            // All three password flows share one branch. Only email and phone recovery are
            // tracked, with 2 and 1 respectively; changing the old password records no event.
            case Http_Tag_User_Password_Old_Pwd:
            case Http_Tag_User_Password_Phone:
            case Http_Tag_User_Password_Email:

                if (requestTag == ApiConfig.ApiTag.Http_Tag_User_Password_Email) {
                    EventTracker.trackFindWord(2);

                }else if (requestTag == ApiConfig.ApiTag.Http_Tag_User_Password_Phone) {
                    EventTracker.trackFindWord(1);

                }
                // When the server returns a login code and token, the stored session is refreshed
                // with them. A null body skips that step, but the flow still completes with code
                // 2.
                ReSetPwdBean reSetPwdBean = (ReSetPwdBean) baseApiResponse.getData();
                if (reSetPwdBean != null) {
                    UserInfoOperateUtil.resetPwdSuccess(reSetPwdBean.getLogin_code(), reSetPwdBean.getToken());
                }
                getMvpView().dismissLoadView();

                // The saved credentials are rewritten as "username,newPassword" only for the
                // logged-in user. That happens when the request had no username (the old-password
                // change sends none) or when the submitted username equals the current one.
                // Example: logged in as a, a reset for a with abc123 stores "a,abc123", while a
                // reset for b stores nothing.
                LoginInfoBean userFB = UserInfoOperateUtil.getLoginUserInfo();
                if (userFB != null) {
                    if (postBody == null || TextUtils.isEmpty(postBody.get("username"))) {
                        UserInfoOperateUtil.updateLoginEmail(userFB.getUsername() + "," + newPassword);
                    }else if (postBody.get("username").equals(userFB.getUsername())) {
                        UserInfoOperateUtil.updateLoginEmail(userFB.getUsername() + "," + newPassword);
                    }
                }
                getMvpView().onActionDone(2);
                break;
            case Http_Tag_User_Account_Bind_Upgrade:
            case Http_Tag_User_Account_Bind:
                // A successful bind makes the current session a type "10" account whose display
                // name is its username, and updates the log user id. The upgrade tag also fires
                // the upgrade event, after the view gets code 1.
                LoginBean loginBean = (LoginBean) baseApiResponse.getData();
                if (loginBean != null) {
                    loginBean.setAccount_type("10");
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                    LogUtils.setUserId(loginBean.getUser_id());
                }
                getMvpView().dismissLoadView();
                getMvpView().onActionDone(1);

                if (requestTag == ApiConfig.ApiTag.Http_Tag_User_Account_Bind_Upgrade) {
                    EventTracker.trackUpAccount();
                }


                break;
            case Http_Tag_Xieyi:
                // The three agreement texts are cached in ConfigStore under fixed keys before the
                // view gets code 9, so the view can read them right after the callback.
                SDKConfigXieyi xieYiBean = (SDKConfigXieyi) baseApiResponse.getData();
                ConfigStore.put("KY_USER_PRIVATE_PROTOCOL", xieYiBean.getUser_privacy_protocol());
                ConfigStore.put("KY_USER_PROTOCOL", xieYiBean.getUser_protocol());
                ConfigStore.put("KY_USER_SUBSCRIBE_SERVICE", xieYiBean.getUser_subscribe_service());
                getMvpView().dismissLoadView();
                getMvpView().onActionDone(9);
                break;
        }
    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag requestTag, int code, Map<String, String> postBody, String errorMessage) {
        super.loadDataFail(requestTag, code, postBody, errorMessage);
        // Runs for every tag, including requests that never showed a loading view. Only
        // delete-or-restore forwards the message, prefixed with "logout".
        getMvpView().dismissLoadView();
        switch (requestTag) {
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().loadDataFail("logout" + errorMessage );
                break;
        }
    }

    /**
     * 重置密码
     *
     * @param type                 重置密码类型,1:原有密码修改,2：邮箱找回密码，3：手机找回密码
     * @param fbAccount            登录账号，找回密码时传递。
     * @param password             用户输入的重置密码
     * @param accountOrVerifycation 邮箱或者手机验证码；原有密码修改时为原密码
     * @param token                找回密码时提交的auth_token
     */
    public void resetPassword(int type, String fbAccount, String password, String accountOrVerifycation, String token) {
        // Stored before validation so the success branch can pair it with the username.
        this.newPassword = password;
        // password must be non-null. Emptiness is checked first, then length: 6 to 20 characters
        // pass, while 5 or 21 get the format message.
        if (password.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        // The loading view appears only after the input checks pass. An unknown type hides it
        // again without sending anything.
        getMvpView().showLoadingView();
        Map<String, String> map = new HashMap<>();
        // Email and phone recovery send the same fields and differ only in their tag. The username
        // is added only when non-empty, and that decides in the success branch whether the saved
        // credentials are updated.
        if (type == 2) {//邮箱重置密码
            if (!fbAccount.isEmpty()) {
                map.put("username", fbAccount);
            }
            map.put("pass", PasswordEncryptor.encrypt(password));// 新密码
            map.put("code", accountOrVerifycation);//邮箱验证码
            map.put("auth_token", token);
            new HttpRequest().post(map, ApiConfig.ApiTag.Http_Tag_User_Password_Email, ReSetPwdBean.class, this);
        } else if (type == 3) {//手机重置密码
            if (!fbAccount.isEmpty()) {
                map.put("username", fbAccount);
            }
            map.put("pass", PasswordEncryptor.encrypt(password));// 新密码
            map.put("code", accountOrVerifycation);//手机验证码
            map.put("auth_token", token);
            new HttpRequest().post(map, ApiConfig.ApiTag.Http_Tag_User_Password_Phone, ReSetPwdBean.class, this);
        } else if (type == 1) {//修改原始密码,原始密码和新密码都需要传
            // Both passwords are encrypted; in this case the fourth argument is the old password
            // rather than a code.
            map.put("old_pass", PasswordEncryptor.encrypt(accountOrVerifycation));// 原密码
            map.put("new_pass", PasswordEncryptor.encrypt(password));// 新密码
            new HttpRequest().post(map, ApiConfig.ApiTag.Http_Tag_User_Password_Old_Pwd, ReSetPwdBean.class, this);
        } else {
            getMvpView().dismissLoadView();
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Sent with an empty body and no loading view; the result reaches the view only as code 5.
        Map<String, String> params = new HashMap<>();
        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_LogOut, AppCompatOperateBean.class, this);
    }

    /**
     * 获取用户账户删除信息
     *
     * @param context 上下文
     */
    public void loadDeleteInfo(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", AppIdUtil.getAppId(context));
        // The sign is computed after appid is added and before sign itself is added, so it covers
        // only appid. Any parameter put in after this line would not be covered.
        params.put("sign", SignUtils.sign(params));
        new HttpRequest().get(params, ApiConfig.ApiTag.Http_Tag_Account_Dellete_Info, DeleteInfo.class, this);

    }

    /**
     * 帐户删除 或 恢复
     *
     * @param type    操作类型
     * @param context 上下文
     */
    public void deleteOrRestoreAccount(Context context, String type) {
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Requires stored login info. The user id and token come from it, and sign is computed
        // last, over type, user_id, appid and token.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        params.put("appid", AppIdUtil.getAppId(context));
        params.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        params.put("sign", SignUtils.sign(params));
        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Account_Dellete_Or_Restore, LoginBean.class, this);

    }

    /**
     * 绑定账号
     *
     * @param phone    用户名
     * @param password 密码
     * @param smsCode  验证码
     */
    public void bindAccount(String phone, String password, String smsCode) {
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        // Same 6 to 20 length rule as resetPassword; the SMS code is sent as given.
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("code", smsCode);
        params.put("pass", PasswordEncryptor.encrypt(password));
        // The current account's upgrade state picks the tag. The success branch uses that tag to
        // decide whether to track the upgrade.
        if (UserInfoOperateUtil.isUpgrade()) {
            new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_User_Account_Bind_Upgrade, LoginBean.class, this);
        } else {
            new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_User_Account_Bind, LoginBean.class, this);

        }

    }

    /**
     * 绑定手机号
     *
     * @param phone 手机号
     * @param zone  区号（不带+）
     * @param code  短信验证码
     */
    public void bindPhone(String phone, String zone, String code) {
        // No input checks here. The zone goes without the plus sign, and success reports code 4.
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("zone", zone);
        params.put("code", code);
        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_User_Mobile_Bind, AppCompatOperateBean.class, this);
    }

    /**
     * 加载协议
     */
    public void loadAgreement(Context context) {
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("appid", AppIdUtil.getAppId(context));
        // Signed over appid only, as in loadDeleteInfo, but posted rather than fetched.
        params.put("sign", SignUtils.sign(params));
        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Xieyi, SDKConfigXieyi.class, AccountPresenter.this);
    }

}
