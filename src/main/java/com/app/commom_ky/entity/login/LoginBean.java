/*
 * Holds the fields of a login reply on a BaseApiResponse subtype, reached only through getters and
 * setters. Most string getters turn a null field into an empty string. getDelete_cd,
 * getDelete_msg, getGame_url, getLogin_code, getLogin_type, getToken and getUsername return the
 * field as stored, so they can return null. Four flags, pass_flag, realname_flag, show_validate
 * and upgraded, are stored and set as strings but read back as ints through ParseUtils.toInt.
 */
package com.app.commom_ky.entity.login;

import app.sdk.common.util.ParseUtils;

import com.app.commom_ky.entity.BaseApiResponse;

public class LoginBean extends BaseApiResponse<LoginBean> {


    private String access_token;
    private String account_type;
    private String announcement;
    private String app_user_id;
    private String bind_mobile;
    private String bind_zone;
    private String callback_url;
    /**
     * Unlike the text-held flags below, this field and error_time are stored as int, so they read
     * 0 until a setter runs.
     */
    private int delete_account;
    private String delete_cd;
    private String delete_msg;
    private String equip;
    private int error_time;
    private String game_url;
    private String is_register;
    private String login_code;
    private String login_type;
    /**
     * Held as text even though getPass_flag returns an int. The conversion happens on each read,
     * not when the value is stored.
     */
    private String pass_flag;
    private String realname_flag;
    private String show_name;
    private String show_validate;
    private String token;
    private String upgraded;
    private String user_id;
    private String username;

    /**
     * Callers get "" rather than null when no access token was set. The same pattern applies to
     * the other getters that end in a null check.
     */
    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public String getApp_user_id() {
        return app_user_id == null ? "" : app_user_id;
    }

    public String getBind_mobile() {
        return bind_mobile == null ? "" : bind_mobile;
    }

    public String getBind_zone() {
        return bind_zone == null ? "" : bind_zone;
    }

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    public int getDelete_account() {
        return delete_account;
    }

    /**
     * Returns the raw field, so callers must handle null here, as they must for getDelete_msg.
     */
    public String getDelete_cd() {
        return delete_cd;
    }

    public String getDelete_msg() {
        return delete_msg;
    }

    public String getEquip() {
        return equip == null ? "" : equip;
    }

    public int getError_time() {
        return error_time;
    }

    /**
     * There is no empty-string default for this field, so a missing value reaches the caller as
     * null.
     */
    public String getGame_url() {
        return game_url;
    }

    public String getIs_register() {
        return is_register == null ? "" : is_register;
    }

    public String getLogin_code() {
        return login_code;
    }

    public String getLogin_type() {
        return login_type;
    }

    /**
     * Parses the stored text on every call. What comes back for null or non-numeric text is
     * whatever ParseUtils.toInt yields for it.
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

    /**
     * ErrorLoginBean keeps the same-named flag as an int, but here it is parsed from the stored
     * string on each call.
     */
    public int getShow_validate() {
        return ParseUtils.toInt(show_validate);
    }

    /**
     * token and access_token are separate fields. Only getAccess_token substitutes "" for null.
     */
    public String getToken() {
        return token;
    }

    public int getUpgraded() {
        return ParseUtils.toInt(upgraded);
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    /**
     * Returns the stored name as is, which may be null, unlike getShow_name.
     */
    public String getUsername() {
        return username;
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

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setBind_zone(String bind_zone) {
        this.bind_zone = bind_zone;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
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

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public void setError_time(int error_time) {
        this.error_time = error_time;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    /**
     * Takes a string while getPass_flag returns an int. Callers set the raw text and read the
     * parsed number, and the same split holds for realname_flag, show_validate and upgraded.
     */
    public void setPass_flag(String pass_flag) {
        this.pass_flag = pass_flag;
    }

    public void setRealname_flag(String realname_flag) {
        this.realname_flag = realname_flag;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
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
}
