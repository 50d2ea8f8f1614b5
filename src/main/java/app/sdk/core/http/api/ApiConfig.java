/*
 * Holds one static base URL and maps each ApiTag to a URL made of a base plus the tag's relative
 * path. The base is shared by every caller, so it must be set before the first request, and
 * setBaseUrl changes it for all later calls.
 */
package app.sdk.core.http.api;

/**
 * SDK server endpoints: each ApiTag carries its path relative to the base URL.
 */
public class ApiConfig {

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Uses the shared base URL; the two-argument form takes another base, as the pay calls do.
     */
    public static String getUrl(ApiTag tag) {
        return getUrl(tag, baseUrl);
    }

    /** base (ending in "/") + the tag's path, no query. */
    public static String getUrl(ApiTag tag, String base) {
        // A slash is added only when missing, so a base ending in api or in api/ both give
        // api/user/login; a null base gives /sdk/init for Http_Tag_Sdk_Init.
        String b = base == null ? "" : base;
        return (b.endsWith("/") ? b : b + "/") + tag.path;
    }

    /**
     * Paths are grouped by area under sdk/, user/ or pay/ and have no leading slash, since getUrl
     * supplies it.
     */
    public enum ApiTag {
        Http_Tag_Sdk_Init("sdk/init"),
        Http_Tag_App_Info("sdk/upgrade"),
        Http_Tag_Xieyi("sdk/protocol"),
        Http_Tag_User_Login("user/login"),
        Http_Tag_User_Register("user/register"),
        Http_Tag_User_Quick_Login("user/quick-login"),
        Http_Tag_User_Second_Login("user/second-login"),
        Http_Tag_Third_Login("user/third-login"),
        Http_Tag_User_Info_Detail("user/detail"),
        Http_Tag_LogOut("user/logout"),
        Http_Tag_Account_redDot("user/red-dot"),
        Http_Tag_Account_Dellete_Info("user/delete/info"),
        Http_Tag_Account_Dellete_Or_Restore("user/delete/apply"),
        Http_Tag_User_Mobile_Bind("user/bind/mobile"),
        Http_Tag_User_Password_Old_Pwd("user/password/change"),
        Http_Tag_User_Password_Email("user/password/reset-email"),
        Http_Tag_User_Password_Phone("user/password/reset-phone"),
        Http_Tag_User_Account_Bind("user/bind/account"),
        Http_Tag_User_Account_Bind_Upgrade("user/bind/account-upgrade"),
        Http_Tag_Account_Bind_Third("user/bind/third"),
        Http_Tag_Account_Bind_Third_Upgrade("user/bind/third-upgrade"),
        Http_Tag_Email_Bind_Info("user/find/email"),
        Http_Tag_Phone_Find_Account("user/find/phone"),
        Http_Tag_Get_ModuleList("user/modules"),
        Http_Tag_Do_Get_Order("pay/order"),
        Http_Tag_Do_Get_mycard_Order("pay/mycard/order"),
        Http_Tag_Do_Get_Razer_order("pay/razer/order"),
        Http_Tag_Notify_Mycard("pay/mycard/notify"),
        Htt_Tag_Check_Consume_Order("pay/check"),
        Htt_Tag_Send_Order("pay/send"),
        Htt_Tag_Send_HW_Order("pay/huawei/send"),
        Http_Tag_Send_Code("user/code/send"),
        Http_Tag_Verify_Password("user/password/verify"),
        Http_Tag_Find_Send_Email_Code("user/find/email/code"),
        Http_Tag_Find_Check_Email_Code("user/find/email/check"),
        Http_Tag_Find_Send_Phone_Code("user/find/phone/code"),
        Http_Tag_Find_Check_Phone_Code("user/find/phone/check");

        /**
         * Package-private, read only by getUrl.
         */
        final String path;

        ApiTag(String path) {
            this.path = path;
        }
    }
}
