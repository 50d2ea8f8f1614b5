/*
 * Keeps one logged-in account's details, filled either from a LoginBean by syncLogin or from an
 * AccountBean by syncMGInfo, and exposes them through getters that replace null text with
 * defaults. Identity for equals and hashCode is the pair of user id and account type, so hashed
 * collections treat two records of the same account as one. compareTo orders by login time, newest
 * first, so sorting a list puts the latest login at the front. Three flags are kept as strings and
 * parsed to ints on read.
 */
package com.app.commom_ky.entity.user;

import app.sdk.common.util.ParseUtils;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;

import java.util.Objects;

public class LoginInfoBean extends BaseApiResponse<LoginInfoBean> implements Comparable<LoginInfoBean> {
    private int loginCount;
    /**
     * Epoch milliseconds: syncLogin sets the current time and syncMGInfo sets 0; compareTo sorts
     * on this value.
     */
    private long loginTime;
    private String user_id;
    private String username;
    private String token;
    private String login_code;
    private String access_token;
    private String realname_flag;
    private String pass_flag;
    private String bind_mobile;
    private String upgraded;
    private String account_type;
    private String login_type;
    private String announcement;
    private String show_name;
    private String game_url;



    /**
     * Deletion fields are copied from LoginBean in syncLogin; syncMGInfo leaves them unchanged.
     */
    private int delete_account;
    private String delete_cd;
    private String delete_msg;

    @Override
    public boolean equals(Object obj) {
        // Records match when their defaulted user id and account type match; for example, two
        // records with no user id both read "-1" and are equal if their account types agree.
        if (obj != null && obj instanceof LoginInfoBean) {
            LoginInfoBean tmp = (LoginInfoBean) obj;
            return tmp.getUser_id().equals(getUser_id()) && tmp.getAccount_type().equals(getAccount_type());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same defaulted values that equals compares, so equal records produce equal
        // hashes.
        return Objects.hash(getUser_id(), getAccount_type());
    }

    public String getGame_url() {
        return game_url;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public String getBind_mobile() {
        return bind_mobile == null ? "" : bind_mobile;
    }

    public int getDelete_account() {
        return delete_account;
    }

    public String getDelete_cd() {
        return delete_cd;
    }

    public String getDelete_msg() {
        return delete_msg;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getLogin_code() {
        return login_code == null ? "" : login_code;
    }

    public String getLogin_type() {
        return login_type;
    }

    /**
     * Stored as text, because syncLogin writes the int with + "", and parsed back to an int here.
     */
    public int getPass_flag() {
        return ParseUtils.toInt(pass_flag);
    }

    public int getRealname_flag() {
        return ParseUtils.toInt(realname_flag);
    }

    public String getShow_name() {
        return show_name == null ? "" : show_name;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public int getUpgraded() {
        return ParseUtils.toInt(upgraded);
    }

    public String getUser_id() {
        // A null user id reads as "-1", and that value also feeds equals and hashCode.
        return user_id == null ? "-1" : user_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setDelete_account(int delete_account) {
        this.delete_account = delete_account;
    }

    public void setDelete_cd(String delete_cd) {
        this.delete_cd = delete_cd;
    }

    public void setDelete_msg(String delete_msg) {
        this.delete_msg = delete_msg;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setPass_flag(String pass_flag) {
        this.pass_flag = pass_flag;
    }

    public void setRealname_flag(String realname_flag) {
        this.realname_flag = realname_flag;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Copies each login field from a login response and stamps loginTime with the current time,
     * which makes this record sort first under compareTo. Int flags become text through
     * concatenation, so a realname flag of 1 is stored as "1". loginCount is left untouched.
     */
    public void syncLogin(LoginBean data) {
        user_id = data.getUser_id();
        username = data.getUsername();
        token = data.getToken();
        login_code = data.getLogin_code();
        access_token = data.getAccess_token();
        realname_flag = data.getRealname_flag() + "";
        pass_flag = data.getPass_flag() + "";
        bind_mobile = data.getBind_mobile();
        upgraded = data.getUpgraded() + "";
        account_type = data.getAccount_type();
        loginTime = System.currentTimeMillis();

        announcement = data.getAnnouncement();
        show_name = data.getShow_name();

        game_url = data.getGame_url();

        delete_account = data.getDelete_account();
        delete_cd = data.getDelete_cd();
        delete_msg = data.getDelete_msg();
    }

    /**
     * Fills the record from an AccountBean with fixed values: account type "10", password flag
     * "1", the other two flags "0", empty codes and announcement, and the user name reused as the
     * display name. A loginTime of 0 sorts it after any record stamped by syncLogin. game_url and
     * the deletion fields keep their previous values.
     */
    public void syncMGInfo(AccountBean accountBean) {
        user_id = accountBean.getUserUID();
        username = accountBean.getUserName();
        token = accountBean.getUserToken();
        login_code = "";
        access_token = "";
        realname_flag = "0";
        pass_flag = "1";
        bind_mobile = accountBean.getUserPhone();
        upgraded = "0";
        account_type = "10";
        loginTime = 0;
        announcement = "";
        show_name = accountBean.getUserName();
    }

    @Override
    public int compareTo(LoginInfoBean o) {
        // Reversed order: the larger loginTime returns -1, so times 2000 and 1000 give -1 and 2000
        // comes first; equal times give 0.
        if ((getLoginTime() > o.getLoginTime())) return -1;
        else if (getLoginTime() == o.getLoginTime()) return 0;
        return 1;
    }

}
