/*
 * Gathers the SDK's configuration into one object: flat strings and ints for switches, links, ids
 * and payment settings, plus nested static classes for the supported login types, notices,
 * per-platform share settings, a game event share and a float panel. Among the top-level string
 * getters, all but py_currency and py_server_callback turn a null field into an empty string, so
 * callers can test the result without a null check. The nested classes mostly return raw values,
 * which may be null. The two auth getters parse their stored strings into ints and fall back to
 * zero.
 */
package com.app.commom_ky.entity.config;

import app.sdk.common.util.ParseUtils;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

public class SDKConfigBean extends BaseApiResponse<SDKConfigBean> {


    /**
     * An int, so an unset value reads as 0; there is no null or empty-string case to handle for
     * this flag.
     */
    private int sw_protocol;
    /**
     * The three protocol strings are read through getters that return "" when a field is null.
     */
    private String user_protocol;
    private String user_privacy_protocol;
    private String user_subscribe_service;

    public int getSw_protocol() {
        return sw_protocol;
    }


    private String background_img;

    /**
     * Returns "" in place of null but leaves the field itself null. For example, an unset
     * background gives "" and a later call such as isEmpty() on the result cannot throw; most
     * string getters below follow the same pattern.
     */
    public String getBackground_img() {
        return background_img == null ? "" : background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    private String switch_login_guest_after_install; // 游客在游戏安装后游戏首次启动的开关

    /**
     * An unset switch comes back as "", so callers cannot tell an absent value from an explicitly
     * empty one.
     */
    public String getSwitch_login_guest_after_install() {
        return switch_login_guest_after_install == null ? "" : switch_login_guest_after_install;
    }

    public void setSwitch_login_guest_after_install(String switch_login_guest_after_install) {
        this.switch_login_guest_after_install = switch_login_guest_after_install;
    }

    private String switch_bind_mobile; // 绑定手机号的开关

    public String getSwitch_bind_mobile() {
        return switch_bind_mobile == null ? "" : switch_bind_mobile;
    }

    public void setSwitch_bind_mobile(String switch_bind_mobile) {
        this.switch_bind_mobile = switch_bind_mobile;
    }

    private String switch_upgrade_account; // 账号升级

    public String getSwitch_upgrade_account() {
        return switch_upgrade_account == null ? "" : switch_upgrade_account;
    }

    public void setSwitch_upgrade_account(String switch_upgrade_account) {
        this.switch_upgrade_account = switch_upgrade_account;
    }

    private String switch_suggest_set_password;

    public String getSwitch_suggest_set_password() {
        return switch_suggest_set_password == null ? "" : switch_suggest_set_password;
    }

    public void setSwitch_suggest_set_password(String switch_suggest_set_password) {
        this.switch_suggest_set_password = switch_suggest_set_password;
    }

    /**
     * Kept as free text with no validation here, so any value set is returned unchanged, and an
     * unset one comes back as "".
     */
    private String screen_orientation;

    public String getScreen_orientation() {
        return screen_orientation == null ? "" : screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }


    /**
     * An int; when it is never set it reads as 0, which callers cannot tell apart from an explicit
     * 0.
     */
    private int index_template;

    public int getIndex_template() {
        return index_template;
    }

    public void setIndex_template(int index_template) {
        this.index_template = index_template;
    }

    private String game_id;

    public String getGame_id() {
        // Empty string on null, so an id check such as isEmpty() also covers the unset case.
        return game_id == null ? "" : game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * Unlike the string fields, this object is returned as stored, so getFloat_panel gives null
     * when no panel has been set.
     */
    private FloatPanel float_panel;

    public FloatPanel getFloat_panel() {
        return float_panel;
    }

    public void setFloat_panel(FloatPanel float_panel) {
        this.float_panel = float_panel;
    }

    private String py_url; // 游戏支付页面url
    /**
     * These four strings all have getters below that substitute "" for null.
     */
    private String py_resource_id;
    private String announcement;
    private String client_id;
    private String app_name;

    public String getAnnouncement() {
        // Returns "" when no announcement has been set, so a caller testing for emptiness treats
        // the unset case and the blank case the same.
        return announcement == null ? "" : announcement;
    }


    public String getUser_privacy_protocol() {
        return user_privacy_protocol == null ? "" : user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol == null ? "" : user_protocol;
    }

    public String getUser_subscribe_service() {
        return user_subscribe_service == null ? "" : user_subscribe_service;
    }

    public void setUser_privacy_protocol(String user_privacy_protocol) {
        this.user_privacy_protocol = user_privacy_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }


    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getClient_id() {
        return client_id == null ? "" : client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getApp_name() {
        return app_name == null ? "" : app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPy_resource_id() {
        return py_resource_id == null ? "" : py_resource_id;
    }

    public void setPy_resource_id(String py_resource_id) {
        this.py_resource_id = py_resource_id;
    }

    public String getPy_url() {
        return py_url == null ? "" : py_url;
    }

    public void setPy_url(String py_url) {
        this.py_url = py_url;
    }

    /**
     * Its getter returns the raw value, so this field, unlike most of its neighbours, can be read
     * back as null.
     */
    private String py_currency;

    public String getPy_currency() {
        return py_currency;
    }

    public void setPy_currency(String py_currency) {
        this.py_currency = py_currency;
    }

    /**
     * Read through a getter that never returns null; see getSupport_login_type.
     */
    private List<SupportLoginBean> support_login_type;

    public List<SupportLoginBean> getSupport_login_type() {
        // When the field is null, a new empty ArrayList is returned each time and is not stored,
        // so anything added to it is lost; for example, calling add(x) before any
        // setSupport_login_type call and then size() on a fresh call still gives 0. Once the field
        // is set, the stored list itself is returned, so changes made through it remain visible.
        return support_login_type == null ? new ArrayList<>() : support_login_type;
    }

    public void setSupport_login_type(List<SupportLoginBean> support_login_type) {
        this.support_login_type = support_login_type;
    }

    private String py_client_callback; // 应用端支付回调网址
    private String py_server_callback; // 服务端支付回调网址

    public String getPy_client_callback() {
        // Empty string on null, while getPy_server_callback just below returns the raw value.
        return py_client_callback == null ? "" : py_client_callback;
    }

    public void setPy_client_callback(String py_client_callback) {
        this.py_client_callback = py_client_callback;
    }

    public String getPy_server_callback() {
        // Returns the field as stored, so it can be null even though the client callback getter
        // beside it never is.
        return py_server_callback;
    }

    public void setPy_server_callback(String py_server_callback) {
        this.py_server_callback = py_server_callback;
    }

    /**
     * One supported login entry made of a type, a caption and an icon; the two-argument
     * constructor sets only type and caption and leaves icon null.
     */
    public static class SupportLoginBean {
        private String type;
        private String caption;
        private String icon;

        public SupportLoginBean() {
        }

        public SupportLoginBean(String type, String caption) {
            this.type = type;
            this.caption = caption;
        }

        public String getCaption() {
            return caption;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Stored as a string but exposed as an int through getLogin_auth.
     */
    private String login_auth;

    /**
     * Parses the stored string into an int. "1" gives 1; null first becomes "" (and the field
     * keeps that ""), then fails to parse and gives 0; "abc" or " 1" also give 0.
     */
    public int getLogin_auth() {
        // This step has a side effect: a null field is replaced by "", so after the first call the
        // field holds "" rather than null.
        if (login_auth == null) {
            login_auth = "";
        }
        this.login_auth = login_auth;
        try {
            // Integer.valueOf accepts an optional sign followed by decimal digits only, with no
            // trimming; a value above 2147483647 throws instead of wrapping. Any such failure is
            // caught below.
            return Integer.valueOf(login_auth);
        } catch (Throwable t) {
        }
        // Fallback for every parse failure, so 0 here means either an explicit "0" or a value that
        // could not be parsed.
        return 0;
    }

    public void setLogin_auth(String login_auth) {
        this.login_auth = login_auth;
    }

    private String pay_auth;

    /**
     * Same steps as getLogin_auth: null becomes "" in the field, the string is parsed with
     * Integer.valueOf, and any failure returns 0. For example, "2" gives 2 and "2.0" gives 0.
     */
    public int getPay_auth() {
        if (pay_auth == null) {
            pay_auth = "";
        }
        this.pay_auth = pay_auth;
        try {
            return Integer.valueOf(pay_auth);
        } catch (Throwable t) {
        }
        return 0;
    }

    public void setPay_auth(String pay_auth) {
        this.pay_auth = pay_auth;
    }

    /**
     * These three nested objects have plain getters, so each reads as null until it is set.
     */
    private NoticeBean notice;
    private ShareBean share;
    private GameShareBean game_event_share;

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public GameShareBean getGame_event_share() {
        return game_event_share;
    }

    public void setGame_event_share(GameShareBean game_event_share) {
        this.game_event_share = game_event_share;

    }

    /**
     * Groups two notice configurations, one held in a MobileBean and one in a WebBean. Either may
     * be null, and they expose the same enable keys with different return types.
     */
    public static class NoticeBean {

        private MobileBean mobile;
        private WebBean web;

        public MobileBean getMobile() {
            return mobile;
        }

        public void setMobile(MobileBean mobile) {
            this.mobile = mobile;
        }

        public WebBean getWeb() {
            return web;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        /**
         * Every getter returns the raw string, including the enable flags, so callers compare
         * these strings themselves and must allow for null.
         */
        public static class WebBean {

            private String login_notice_enable;
            private String login_notice_text;
            private String notice_enable;
            private String notice_text;
            private String realname_notice_text;
            private String suspension_notice_enable;
            private String suspension_notice_text;
            private String suspension_notice_url;
            private String upgradeaccount_notice_text;

            public String getLogin_notice_enable() {

                return login_notice_enable;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public String getNotice_enable() {
                return notice_enable;
            }

            public String getNotice_text() {
                return notice_text;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public String getSuspension_notice_enable() {

                return suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }
        }

        /**
         * Unlike WebBean, the three enable flags here are returned as ints through
         * ParseUtils.toInt, while the text fields stay strings.
         */
        public static class MobileBean {
            /**
             * realname_notice_text is returned raw, while realname_normal_notice_text has a getter
             * that substitutes "" for null.
             */
            private String realname_notice_text;
            private String realname_normal_notice_text;

            private String login_notice_enable;
            private String login_notice_text;
            private String notice_enable;
            private String notice_text;
            private String set_password_notice_text;
            private String suspension_notice_enable;
            private String suspension_notice_text;
            private String suspension_notice_url;
            private String upgradeaccount_notice_text;

            public int getLogin_notice_enable() {
                // The flag is stored as a string and converted on every call, so the result always
                // reflects the current stored value.
                return ParseUtils.toInt(login_notice_enable);
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public int getNotice_enable() {
                // Converted the same way as the login notice flag, with no caching between calls.
                return ParseUtils.toInt(notice_enable);
            }

            public String getNotice_text() {
                return notice_text;
            }

            public String getRealname_normal_notice_text() {
                // Returns "" on null, unlike most getters in this class, which return the raw
                // value.
                return realname_normal_notice_text == null ? "" : realname_normal_notice_text;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public String getSet_password_notice_text() {
                // The set-password text likewise falls back to "" when unset.
                return set_password_notice_text == null ? "" : set_password_notice_text;
            }

            public int getSuspension_notice_enable() {

                // The third flag converted with ParseUtils.toInt; the related suspension text and
                // url below are still returned raw.
                return ParseUtils.toInt(suspension_notice_enable);
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public void setRealname_normal_notice_text(String realname_normal_notice_text) {
                this.realname_normal_notice_text = realname_normal_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public void setSet_password_notice_text(String set_password_notice_text) {
                this.set_password_notice_text = set_password_notice_text;
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }
        }
    }

    /**
     * Holds one settings object per share platform. Each can be null on its own, so a caller must
     * check the platform it needs before reading appid or oauth_callback.
     */
    public static class ShareBean {
        private FacebookBean facebook;
        private GoogleBean google;
        private HuaweiBean huawei;
        private LineBean line;
        private TwitterBean twitter;

        /**
         * Has the same two-field shape as LineBean, HuaweiBean, GoogleBean and FacebookBean, and
         * its getters return the values as stored, possibly null.
         */
        public static class TwitterBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class LineBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class HuaweiBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class GoogleBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class FacebookBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public FacebookBean getFacebook() {
            // The platform getters return the stored object or null; none of them creates a
            // default.
            return facebook;
        }

        public void setFacebook(FacebookBean facebook) {
            this.facebook = facebook;
        }

        public GoogleBean getGoogle() {
            return google;
        }

        public void setGoogle(GoogleBean google) {
            this.google = google;
        }

        public HuaweiBean getHuawei() {
            return huawei;
        }

        public void setHuawei(HuaweiBean huawei) {
            this.huawei = huawei;
        }

        public LineBean getLine() {
            return line;
        }

        public void setLine(LineBean line) {
            this.line = line;
        }

        public TwitterBean getTwitter() {
            return twitter;
        }

        public void setTwitter(TwitterBean twitter) {
            this.twitter = twitter;
        }
    }

    //游戏事件分享
    public static class GameShareBean {
        /**
         * These fields are public, so they can be read or written directly as well as through the
         * accessors. The three times are plain strings, and nothing here parses or orders start,
         * end and close, so callers handle that.
         */
        public String event_id;
        public String image;
        public String title;
        public String url;
        public String start_time;
        public String end_time;
        public String close_time;

        public String getClose_time() {
            return close_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEvent_id() {
            return event_id;
        }

        public String getImage() {
            return image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * The panel's display value and its item list are package-private and returned unchanged;
     * display is a string, not a parsed flag.
     */
    public static class FloatPanel {
        String display;
        List<Floatitems> items;

        public String getDisplay() {
            return display;
        }

        public List<Floatitems> getItems() {
            // May return null when no items were set, unlike getSupport_login_type, which
            // substitutes an empty list.
            return items;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setItems(List<Floatitems> items) {
            this.items = items;
        }

        /**
         * One panel entry with six strings; its own display value is separate from the panel-level
         * one and is not combined with it here.
         */
        public static class Floatitems {
            String display;
            String icon;
            String id;
            String name;
            String type;
            String url;

            public String getDisplay() {
                return display;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }


}
