/*
 * Static helpers that keep the signed-in account's state in key-value storage, mostly through
 * SpBoolStore. Stored items include the token, the login record, user detail, login type, float
 * panel and red dot settings, recent login emails, per-account pay counts, failed-login records
 * and the game role. Objects are written as Gson JSON and parsed back on read. A missing value, or
 * one that fails to parse, gives null or a default instead of an error. The login record is shared
 * state: loginSuccess creates it, and the later update methods read, change and rewrite it, but
 * they do nothing when no record is stored.
 */
package com.app.commom_ky.utils.account;

import app.core.SdkInitializer;
import app.sdk.core.storage.SpBoolStore;
import app.sdk.core.storage.SpStringStore;
import app.util.AppLogger;
import app.util.PasswordEncryptor;
import app.util.config.ConfigStore;

import android.text.TextUtils;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UserInfoOperateUtil {

    //删除旧账号信息，登录新账号
    public static void upgradeAccount(LoginBean loginBean) {
        // A null bean leaves storage untouched. The old detail and login records are cleared
        // before loginSuccess writes the new record, and the token is saved here and again inside
        // loginSuccess.
        if (loginBean != null) {
            //用户信息
            deleteLoginUser();
            //token
            saveToken(loginBean.getToken());
            //登录成功之后，重新存储缓存中的userInfo新的用户信息
            loginSuccess(loginBean);

        }
    }

    public static boolean isUpgrade() {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        // True only when a login record exists and its upgraded flag is 0; with no record this
        // returns false.
        return loginInfoBean != null && loginInfoBean.getUpgraded() == 0;
    }

    //删除用户信息
    public static void deleteLoginUser() {
        // Both records are overwritten with an empty string rather than removed, and the readers
        // treat empty as absent.
        deleteUserDetail();
        deleteLoginUserInfo();
    }

    public static void loginSuccess(LoginBean loginBean) {
        if (null == loginBean) {
            return;
        }
        // The global initialized flag and the auto-login setting are set before the record is
        // written, so they change even though the record is built afterwards.
        SdkInitializer.initialized = true;//账号登陆存储自动登录标识
        ConfigStore.saveAutoLogin(true);
        saveToken(loginBean.getToken());

        // A fresh record is built from the bean, and the whole stored record is replaced. Phone or
        // login-code changes saved earlier survive only if syncLogin copies them from loginBean.
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.syncLogin(loginBean);
        saveLoginUserInfo(loginInfoBean);
    }

    private static void deleteLoginUserInfo() {
        SpBoolStore.put("ky_login_user_info_json", "");
    }

    private static void saveLoginUserInfo(LoginInfoBean loginBean) {
        if (null == loginBean) {
            return;
        }
        SpBoolStore.put("ky_login_user_info_json", new Gson().toJson(loginBean));
    }

    public static LoginInfoBean getLoginUserInfo() {
        // An empty value, or any Throwable raised while parsing, gives null, so callers must check
        // for null.
        String json = SpBoolStore.get("ky_login_user_info_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LoginInfoBean.class);
        } catch (Throwable e) {
            return null;
        }
    }


    private static void saveToken(String token) {
        SpBoolStore.put("ky_token", token);
    }

    private static void deleteUserDetail() {
        SpBoolStore.put("ky_user_info_detail_json", "");
    }

    public static void saveUserDetail(UserInfoDetailBean userInfoDetailBean) {
        if (null == userInfoDetailBean) {
            return;
        }
        SpBoolStore.put("ky_user_info_detail_json", new Gson().toJson(userInfoDetailBean));
    }

    //绑定手机号码
    public static void bindPhone(String phone) {
        //如果当前有用户信息，修改用户信息中的手机号码绑定字段
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            // This updates only an existing record; with no login stored, the phone number is
            // dropped.
            loginInfoBean.setBind_mobile(phone);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    public static void findPwd(String token, String access_token, String login_code) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        // The token is written both under its own key and into the record, but only when a record
        // exists; otherwise nothing is saved, not even the token.
        if (loginInfoBean != null) {
            saveToken(token);
            loginInfoBean.setToken(token);
            loginInfoBean.setAccess_token(access_token);
            loginInfoBean.setLogin_code(login_code);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    public static void updateLoginCode(String login_code) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(login_code);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    public static void resetPwdSuccess(String login_code, String token) {
        // Unlike findPwd, a non-empty token is saved under its own key even when there is no login
        // record. An empty token keeps the existing token in both places, while login_code is
        // always overwritten when a record exists.
        if (!TextUtils.isEmpty(token))
            saveToken(token);
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(login_code);
            if (!TextUtils.isEmpty(token)) {
                loginInfoBean.setToken(token);
            }
            saveLoginUserInfo(loginInfoBean);
        }
    }

    public static void updateSetPwd(String login_code, String token) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            // The token is written without an emptiness check, so an empty token replaces the
            // stored one.
            loginInfoBean.setLogin_code(login_code);
            loginInfoBean.setToken(token);
            saveToken(token);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    public static String getToken() {
        return SpBoolStore.get("ky_token", "");
    }

    public static String getLoginType() {
        return SpBoolStore.get("save_login_type", "");
    }

    public static void saveloginType(String loginType) {
        // An empty login type is ignored, so the last saved value stays in place.
        if (!TextUtils.isEmpty(loginType)) {
            SpBoolStore.put("save_login_type", loginType);
        }
    }

    public static void saveQuickLoginEquip(String equip) {
        // An empty value is ignored and the previous one stays.
        if (!TextUtils.isEmpty(equip)) {
            SpBoolStore.put("ky_quick_login_equip", equip);
        }
    }

    public static SDKConfigBean.FloatPanel getFloatPanel() {
        String json = SpBoolStore.get("ky_float_panel_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gives null when nothing has been saved or the JSON fails to parse.
            return new Gson().fromJson(json, SDKConfigBean.FloatPanel.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void saveFloatPanel(SDKConfigBean.FloatPanel floatPanel) {
        if (null == floatPanel) {
            return;
        }
        SpBoolStore.put("ky_float_panel_json", new Gson().toJson(floatPanel));
    }

    public static RedDotBean getRedDot() {
        // This default, with customer_service_dot "0", is returned only when nothing is stored or
        // parsing fails. A parsed bean is returned as is, and this "0" is not merged into it.
        RedDotBean redDotBean = new RedDotBean();
        redDotBean.setCustomer_service_dot("0");
        String json = SpBoolStore.get("ky_float_red_dot", "");
        if (TextUtils.isEmpty(json)) {
            return redDotBean;
        }
        try {
            return new Gson().fromJson(json, RedDotBean.class);
        } catch (Throwable e) {
            return redDotBean;
        }
    }

    public static void saveRedDot(RedDotBean redDotBean) {
        if (null == redDotBean) {
            return;
        }
        SpBoolStore.put("ky_float_red_dot", new Gson().toJson(redDotBean));
    }

    public static List<String> getLoginEmail() {
        // The empty list is the fallback for missing or unparsable JSON.
        List<String> list = new ArrayList<>();
        String json = SpBoolStore.get("ky_login_email_info_json", "");
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable e) {
            return list;
        }
    }

    public static void saveLoginEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        List<String> emailList = getLoginEmail();
        if (emailList != null) {
            boolean isContaionEmail = false;
            for (int i = 0; i < emailList.size(); i++) {
                // Entries are matched by the text before the first comma, so "x,1" and "x,2" count
                // as the same entry. A match is removed and the new string is appended, which
                // moves it to the end.
                if (emailList.get(i).split(",")[0].equals(email.split(",")[0])) {
                    isContaionEmail = true;
                    emailList.remove(i);
                    emailList.add(email);
                    break;
                }
            }
            if (!isContaionEmail) {
                // New entries are capped at three by dropping index 0, the oldest. For example,
                // [a,b,c] plus d becomes [b,c,d], and saving b again turns [a,c,b]-style lists by
                // moving b last.
                if (emailList.size() < 3) {
                    emailList.add(email);
                } else {
                    emailList.remove(0);
                    emailList.add(email);
                }
            }
        } else {
            emailList = new ArrayList<>();
            emailList.add(email);
        }
        SpBoolStore.put("ky_login_email_info_json", new Gson().toJson(emailList));
    }

    public static void updateLoginEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        List<String> emailList = getLoginEmail();
        // The same prefix match as saveLoginEmail, but an email with no match is not added. The
        // list is rewritten in either case.
        for (int i = 0; i < emailList.size(); i++) {
            if (emailList.get(i).split(",")[0].equals(email.split(",")[0])) {
                emailList.remove(i);
                emailList.add(email);
                break;
            }
        }
        SpBoolStore.put("ky_login_email_info_json", new Gson().toJson(emailList));
    }

    public static void deleteLoginEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        List<String> emailList = getLoginEmail();
        if (emailList != null && emailList.size() != 0) {
            // This compares the whole string, not the part before the comma, so only an exact
            // stored value is removed.
            if (emailList.contains(email)) {
                emailList.remove(email);
            }
            SpBoolStore.put("ky_login_email_info_json", new Gson().toJson(emailList));
        }
    }

    public static String getAppEquip() {
        String uniID;
        // This reads SpStringStore, a separate store from the other keys.
        String appEquip = SpStringStore.get("device_id");
        if (TextUtils.isEmpty(appEquip)) {
            // The ID is made once from a random UUID followed by the current milliseconds, then
            // stored raw. Later calls reuse it.
            uniID = UUID.randomUUID() + String.valueOf(System.currentTimeMillis());
            SpStringStore.put("device_id", uniID);
        } else {
            uniID = appEquip;
        }
        // Each call passes the stored raw ID through PasswordEncryptor.encrypt; the encrypted form
        // is never stored.
        return PasswordEncryptor.encrypt(uniID);
    }

    public static void saveGPSAdid(String adid) {
        if (!TextUtils.isEmpty(adid)) {
            SpBoolStore.put("adjust_gps_adid", adid);
        }
    }

    public static String getGPSAdid() {
        return SpBoolStore.get("adjust_gps_adid", "");
    }

    public static void setStartPay(boolean startPay) {
        SpBoolStore.put("start_pay_switch", startPay);
    }

    public static boolean getStartPay() {
        return SpBoolStore.get("start_pay_switch", false);
    }

    public static PayCountBean getAccountPayCount(String account) {
        String json = SpBoolStore.get("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // This is a linear search that returns the first entry whose account equals the
            // argument. It gives null for an empty store, no match, or malformed JSON; only
            // JsonSyntaxException is caught.
            List<PayCountBean> list = new Gson().fromJson(json, new TypeToken<List<PayCountBean>>() {
            }.getType());
            for (PayCountBean payCount : list) {
                if (TextUtils.equals(payCount.getAccount(), account)) {
                    return payCount;
                }
            }
        } catch (JsonSyntaxException e) {
            AppLogger.log("ex:" + e.getCause().toString());
        }
        return null;
    }

    public static void savePayCount() {
        String json = SpBoolStore.get("ky_account_pay_count_json", "");
        // Adds one to the pay count of the current login user_id. If no login record exists,
        // nothing is written.
        if (TextUtils.isEmpty(json)) {
            //如果json为空，说明没支付过
            if (getLoginUserInfo() != null) {
                // With no stored list, the list starts as a single entry with count 1.
                PayCountBean payCount = new PayCountBean();
                payCount.setAccount(getLoginUserInfo().getUser_id());
                payCount.setCount(1);
                List<PayCountBean> list = new ArrayList<>();
                list.add(payCount);
                SpBoolStore.put("ky_account_pay_count_json", new Gson().toJson(list));
            }
        } else {
            //解析
            if (getLoginUserInfo() != null) {
                try {
                    List<PayCountBean> list = new Gson().fromJson(json, new TypeToken<List<PayCountBean>>() {
                    }.getType());
                    PayCountBean payCount = new PayCountBean();
                    payCount.setAccount(getLoginUserInfo().getUser_id());
                    // Membership is checked with list.contains on a bean holding only the account,
                    // so the result depends on PayCountBean.equals.
                    if (!list.contains(payCount)) {
                        payCount.setCount(1);
                    } else {
                        // This re-reads and re-parses the stored JSON to get the old count. The
                        // old entry is then removed and a new one appended, so [{u1,2}] becomes
                        // [{u1,3}] with u1 moved last.
                        PayCountBean accountPayCount = UserInfoOperateUtil.getAccountPayCount(payCount.getAccount());
                        if (accountPayCount != null) {
                            payCount.setCount(accountPayCount.getCount() + 1);
                        }
                        list.remove(accountPayCount);
                    }
                    list.add(payCount);
                    SpBoolStore.put("ky_account_pay_count_json", new Gson().toJson(list));
                } catch (JsonSyntaxException e) {
                    AppLogger.log("ex:" + e.getCause().toString());
                }
            }
        }
    }

    public static ErrorLoginBean getErrorLoginBean(String userName) {
        String json = SpBoolStore.get("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<ErrorLoginBean> list = new Gson().fromJson(json, new TypeToken<List<ErrorLoginBean>>() {
            }.getType());
            // Returns the first record whose user name matches, or null when nothing is stored,
            // there is no match, or the JSON is malformed.
            for (ErrorLoginBean errorLoginBean : list) {
                if (TextUtils.equals(errorLoginBean.getUserName(), userName)) {
                    return errorLoginBean;
                }
            }
        } catch (JsonSyntaxException e) {
            AppLogger.log("ex:" + e.getCause().toString());
        }
        return null;
    }

    public static void saveErrorLoginCountHistory(ErrorLoginBean loginBean) {
        String json = SpBoolStore.get("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(json)) {
            // With no stored list, the new record becomes the only entry.
            List<ErrorLoginBean> list = new ArrayList<>();
            list.add(loginBean);
            SpBoolStore.put("ky_error_account_login_json", new Gson().toJson(list));
        } else {
            try {
                List<ErrorLoginBean> list = new Gson().fromJson(json, new TypeToken<List<ErrorLoginBean>>() {
                }.getType());
                // An equal record, as judged by ErrorLoginBean.equals, is removed and the new one
                // appended, so the latest write sits at the end.
                if (!list.contains(loginBean)) {
                    list.add(loginBean);
                } else {
                    list.remove(loginBean);
                    list.add(loginBean);
                }

                SpBoolStore.put("ky_error_account_login_json", new Gson().toJson(list));
            } catch (JsonSyntaxException e) {
                AppLogger.log("ex:" + e.getCause().toString());
            }
        }
    }

    public static void updateErrorLoginBean(String userName) {
        ErrorLoginBean loginBean = getErrorLoginBean(userName);
        if (loginBean != null) {
            // Clearing show_validate and saving again also moves this record to the end of the
            // list.
            loginBean.setShow_validate(0);//变量置零
            saveErrorLoginCountHistory(loginBean);
        }
    }

    public static void saveGameRoleInfo(GameRoleBean gameRoleBean) {
        if (null == gameRoleBean) {
            return;
        }
        SpBoolStore.put("ky_login_game_info_json", new Gson().toJson(gameRoleBean));
    }

    public static void clearGameRoleInfo() {
        // This stores the JSON of an empty bean instead of blanking the key, so getGameRoleInfo
        // then returns a default bean rather than null.
        GameRoleBean gameRoleBean = new GameRoleBean();
        SpBoolStore.put("ky_login_game_info_json", new Gson().toJson(gameRoleBean));
    }

    public static GameRoleBean getGameRoleInfo() {
        String json = SpBoolStore.get("ky_login_game_info_json", "");
        // Null comes back only when no role has ever been saved or the stored JSON fails to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, GameRoleBean.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
