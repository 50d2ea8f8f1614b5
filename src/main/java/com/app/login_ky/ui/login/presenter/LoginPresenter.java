package com.app.login_ky.ui.login.presenter;

import app.base.touch.LoginCallbackNotifier;
import app.base.touch.SocialLoginManager;
import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.sdk.track.EventTracker;
import app.util.LogUtils;
import app.util.PasswordEncryptor;
import app.util.ResourceUtils;
import app.util.config.ConfigStore;

import android.app.Activity;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.login.view.LoginView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 登录/注册页面presenter
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Plaintext of the most recent login or register attempt. On success it is stored after the
     * username as "username,password". Empty until the first attempt.
     */
    String lastPassword = "";

    public LoginPresenter(LoginView mvpView) {
        super(mvpView);
    }

    /**
     * 登录操作
     */
    public void login(String account, String password) {
        // Recorded before validation, so it holds the latest typed value even when the request is
        // never sent.
        lastPassword = password;

        // 验证账号输入
        if (TextUtils.isEmpty(account)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }

        // 验证密码输入
        if (TextUtils.isEmpty(password)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }

        // Checked on the raw password before encryption; the allowed length is 6 to 20 inclusive,
        // so 5 or 21 characters are rejected.
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }

        // 执行登录请求
        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        param.put("username", account);
        // Only the encrypted form is sent, under the key "pass".
        param.put("pass", PasswordEncryptor.encrypt(password));
        new HttpRequest().request(param, ApiConfig.ApiTag.Http_Tag_User_Login, LoginBean.class, this);
    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag tag, int code, Map<String, String> param, String err, BaseApiResponse response) {
        // Overload that carries the server response. The error record is updated only for account
        // login, and only when both the response and its data are non-null.
        switch (tag) {
            case Http_Tag_User_Login:
                getMvpView().dismissLoadView();
                getMvpView().showToast(err);
                // The failure callback has no user object, so the account is taken back from the
                // request parameters.
                String account = param.get("username");

                if (response != null) {
                    LoginBean loginBean = (LoginBean) response.getData();
                    if (loginBean != null) {
                        // The first failure for an account creates a record; later failures
                        // refresh its time and show_validate flag.
                        ErrorLoginBean localBean = UserInfoOperateUtil.getErrorLoginBean(account);

                        if (localBean == null) {
                            localBean = new ErrorLoginBean(account, System.currentTimeMillis(), loginBean.getShow_validate());
                        } else {
                            localBean.setLastErrorTime(System.currentTimeMillis());
                            localBean.setShow_validate(loginBean.getShow_validate());
                        }
                        UserInfoOperateUtil.saveErrorLoginCountHistory(localBean);
                    }
                }
                break;
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_Third_Login:
                getMvpView().showToast(err);
                getMvpView().dismissLoadView();
                break;
            // Also resets the login state so the second-password step can be tried again. It then
            // falls into default, which does nothing.
            case Http_Tag_User_Second_Login:
                getMvpView().dismissLoadView();
                getMvpView().showToast(err);
                getMvpView().resetLoginState();
            default:
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse result,
                                  Map<String, String> param) {
        // The base handling runs before any tag-specific work.
        super.onLoadDataSuccess(tag, result, param);

        switch (tag) {
            case Http_Tag_User_Login:
                LoginBean loginBean = (LoginBean) result.getData();
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    loginBean.setShow_name(loginBean.getUsername());
                    // Account type codes: "10" account/password, "30" quick login, "40" to "140"
                    // third-party channels, and second login reuses the type the caller passed.
                    loginBean.setAccount_type("10");
                    handleLoginSuccess(loginBean);
                    getMvpView().onLoginSuccess(loginBean.getShow_name(), loginBean.getAccount_type(),
                            loginBean);
                    // 统计注册和登录事件
                    EventTracker.trackLogin(loginBean.getAccount_type());
                    // A successful login updates the error record kept for this username.
                    UserInfoOperateUtil.updateErrorLoginBean(loginBean.getUsername());
                    LoginCallbackNotifier.notifyLoginSuccessIfSet();
                    // Saved as "username,password"; a comma inside either value makes the split
                    // ambiguous.
                    UserInfoOperateUtil.saveLoginEmail(loginBean.getUsername()+","+lastPassword);
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Quick_Login:
                loginBean = (LoginBean) result.getData();
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    loginBean.setShow_name(loginBean.getUsername());
                    loginBean.setAccount_type("30");
                    handleLoginSuccess(loginBean);
                    // getEquip() must be non-null here. An empty value is not saved, so any
                    // previously stored equip is kept.
                    if (!loginBean.getEquip().isEmpty()){
                        UserInfoOperateUtil.saveQuickLoginEquip(loginBean.getEquip());
                    }
                    getMvpView().onLoginSuccess(loginBean.getShow_name(), loginBean.getAccount_type(),
                            loginBean);
                    // 统计注册和登录事件
                    if (loginBean.getIs_register().equals("true")){
                        EventTracker.trackRegistration(loginBean.getAccount_type());
                        EventTracker.trackLogin(loginBean.getAccount_type());
                    }else{
                        EventTracker.trackLogin(loginBean.getAccount_type());
                    }
                    LoginCallbackNotifier.notifyLoginSuccessIfSet();
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Info_Detail:
                UserInfoOperateUtil.saveUserDetail((UserInfoDetailBean) result.getData());
                break;
            case Http_Tag_User_Register:
                loginBean = (LoginBean) result.getData();
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    // The display name comes from the submitted username, not from the response.
                    String name = param.get("username");
                    loginBean.setShow_name(name);
                    loginBean.setAccount_type("10");
                    handleLoginSuccess(loginBean);
                    getMvpView().onLoginSuccess(loginBean.getShow_name(), loginBean.getAccount_type(),
                            loginBean);
                    // 统计注册和登录事件
                    EventTracker.trackRegistration("10");
                    EventTracker.trackLogin("10");
                    LoginCallbackNotifier.notifyLoginSuccessIfSet();
                    UserInfoOperateUtil.saveLoginEmail(name+","+lastPassword);
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Second_Login:
                loginBean = (LoginBean) result.getData();
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    // The type comes from the accountType given to secondLogin, not from the
                    // server.
                    loginBean.setAccount_type(param.get("account_type"));
                    handleLoginSuccess(loginBean);
                    // show_name is not set in this branch, so the username is passed instead.
                    getMvpView().onLoginSuccess(loginBean.getUsername(), loginBean.getAccount_type(),
                            loginBean);
                    // 统计注册和登录事件
                    EventTracker.trackLogin(loginBean.getAccount_type());
                    LoginCallbackNotifier.notifyLoginSuccessIfSet();
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Third_Login:
                loginBean = (LoginBean) result.getData();
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    loginBean.setShow_name(loginBean.getUsername());
                    // 按第三方渠道设置账户类型
                    String channel = param.get("channel");
                    // These codes must match the channel values sent in requestThirdPartyLogin:
                    // 6→40, 7→50, 9→60, 10→70, 11→80, 13→140. Any other channel leaves
                    // account_type as returned by the server.
                    if (TextUtils.equals(channel,"6")){
                        loginBean.setAccount_type("40");
                    }else if (TextUtils.equals(channel,"7")){
                        loginBean.setAccount_type("50");
                    }else if (TextUtils.equals(channel,"9")){
                        loginBean.setAccount_type("60");
                    }else if (TextUtils.equals(channel,"10")){
                        loginBean.setAccount_type("70");
                    }else if (TextUtils.equals(channel,"11")){
                        loginBean.setAccount_type("80");
                    }else if (TextUtils.equals(channel,"13")){
                        loginBean.setAccount_type("140");
                    }
                    handleLoginSuccess(loginBean);
                    getMvpView().onLoginSuccess(loginBean.getUsername(), loginBean.getAccount_type(),
                            loginBean);
                    // 统计注册和登录事件
                    if (loginBean.getIs_register().equals("true")){
                        EventTracker.trackRegistration(loginBean.getAccount_type());
                        EventTracker.trackLogin(loginBean.getAccount_type());
                    }else{
                        EventTracker.trackLogin(loginBean.getAccount_type());
                    }
                    LoginCallbackNotifier.notifyLoginSuccessIfSet();
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            default:
                break;
        }
    }

    // 第三方登录
    public void loginWithThirdParty(Activity activity, SocialLoginManager.LoginType loginType) {
        // Only onSuccess goes on to the server exchange; cancel and failure reset the view and
        // show a message.
        SocialLoginManager.getInstance().login(activity, loginType, new SocialLoginManager.LoginCallback() {
            @Override
            public void onSuccess(String token, SocialLoginManager.LoginType loginType) {
                requestThirdPartyLogin(token,loginType);
            }

            @Override
            public void onCancel() {
                getMvpView().resetLoginState();
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onFailure(String error) {
                getMvpView().resetLoginState();
                getMvpView().showToast(error);
            }
        });
    }

    private void requestThirdPartyLogin(String token, SocialLoginManager.LoginType loginType) {
        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        // Naver sends no redirect_uri. A login type not listed here sends only plat and
        // client_type.
        switch (loginType){
            case Login_Tag_Google:
                param.put("channel", "6");
                param.put("code", "google");
                param.put("auth_info", token);
                param.put("redirect_uri", ConfigStore.getGoogleCallback());
                break;
            case Login_Tag_FaceBook:
                param.put("channel", "7");
                param.put("code", "facebook");
                param.put("auth_info", token);
                param.put("redirect_uri", ConfigStore.getFacebookCallback());
                break;
            case Login_Tag_Naver:
                param.put("channel", "9");
                param.put("code", "naver");
                param.put("auth_info", token);
                break;
            case Login_Tag_Line:
                param.put("channel", "10");
                param.put("code", "line");
                param.put("auth_info", token);
                param.put("redirect_uri", ConfigStore.getLineCallback());
                break;
            case Login_Tag_Twitter:
                param.put("channel", "11");
                param.put("code", "line");
                param.put("auth_info", token);
                param.put("redirect_uri", ConfigStore.getTwitterCallback());
                break;
            case Login_Tag_HuaWei:
                param.put("channel", "13");
                param.put("code", "huawei");
                param.put("auth_info", token);
                param.put("redirect_uri", ConfigStore.getHuaweiCallback());
                break;
        }

        // Sent for every channel, after the channel-specific entries.
        param.put("plat", "0");
        param.put("client_type", "4");
        new HttpRequest().request(param, ApiConfig.ApiTag.Http_Tag_Third_Login, LoginBean.class, this);
    }



    @Override
    public void loadDataFail(ApiConfig.ApiTag tag, int code, Map<String, String> param,
                             String err) {
        // Overload without a response object; apart from the base handling, it only closes the
        // loading view for the login-related tags.
        super.loadDataFail(tag, code, param, err);
        switch (tag) {
            case Http_Tag_User_Login:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_User_Second_Login:
            case Http_Tag_Third_Login:
                getMvpView().dismissLoadView();
                break;
            default:
                break;
        }

    }

    /**
     * 快速登录
     */
    public void quickLogin() {
        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        // Quick login sends an empty parameter map.
        new HttpRequest().request(param, ApiConfig.ApiTag.Http_Tag_User_Quick_Login, LoginBean.class,
                this);
    }

    /**
     * 注册操作
     */
    public void register(String account, String password) {
        lastPassword = password;
        // 验证邮箱输入
        if (account.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }

        // 验证密码输入
        if (password.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_login_pwd"));
            return;
        }

        // 密码长度验证
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }

        // 执行注册请求
        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        param.put("username", account);
        param.put("pass", PasswordEncryptor.encrypt(password));
        param.put("upgrade_account", "0");
        new HttpRequest().request(param, ApiConfig.ApiTag.Http_Tag_User_Register, LoginBean.class, this);
    }

    /**
     * 二级密码登录
     *
     * @param userId      用户ID
     * @param loginCode   二级密码输入值
     * @param accountType 账户类型
     */
    public void secondLogin(String userId, String loginCode, String accountType) {
        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("login_code", loginCode);
        param.put("account_type", accountType);
        new HttpRequest().request(param, ApiConfig.ApiTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }

    /**
     * 处理登录成功后的通用操作
     *
     * @param loginBean 登录信息实体
     */
    public void handleLoginSuccess(LoginBean loginBean) {
        // 保存用户信息
        UserInfoOperateUtil.loginSuccess(loginBean);
        // Runs after user info is saved, so the log user id matches the stored account.
        LogUtils.setUserId(loginBean.getUser_id());

    }

    /**
     * Left empty; results for this presenter are handled in the overload that also receives the
     * request parameters.
     */
    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse result) {
        // 基础回调方法，具体逻辑在带Map参数的重载方法中实现
    }
}
