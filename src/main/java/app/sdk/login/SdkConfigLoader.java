/*
 * Requests the SDK configuration from the server. On a valid response it copies the switches, ids,
 * share-provider credentials, share-event, notice, login-type, payment and float-panel settings
 * into ConfigStore and related stores, then tells the ConfigListener it succeeded. The loader
 * passes itself to HttpRequest and receives results through onLoadDataSuccess and loadDataFail.
 * Only the init tag is acted on, and the listener only ever sees the failure codes -1 or -2. On
 * success it also sets SdkLauncher.configLoaded, which other code can check to see whether the
 * config call has completed.
 */
package app.sdk.login;

import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.listener.ConfigListener;
import app.util.config.ConfigStore;
import app.core.SdkLauncher;
import app.sdk.common.util.ParseUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

public class SdkConfigLoader extends BasePresenter {

    /**
     * May be null; every use in this class checks for null first.
     */
    private ConfigListener callback;

    public SdkConfigLoader(ConfigListener callback){
        this.callback = callback;
    }

    /**
     * Sends an empty parameter map under the init tag and asks for the body to be parsed as
     * SDKConfigBean, so onLoadDataSuccess can cast it.
     */
    public void loadConfig(){
        HashMap<String, Object> params = new HashMap<>();

        new HttpRequest().request(params, ApiConfig.ApiTag.Http_Tag_Sdk_Init, SDKConfigBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse result) {
        // Any other tag falls through to default and is ignored.
        switch (tag){
            case Http_Tag_Sdk_Init:
                // The instanceof test also rejects a null payload, so an empty or differently
                // typed body goes straight to onConfigFail(-1) without touching any stored value.
                if (result.getData() != null && result.getData() instanceof SDKConfigBean){
                    SDKConfigBean configBean = (SDKConfigBean)result.getData();

                    // Marked as loaded as soon as a usable bean arrives, before any stored value
                    // is written.
                    SdkLauncher.configLoaded = true;

                    // 是否强制绑定手机号
                    ConfigStore.put("ky_sdk_switch_bind_mobile", configBean.getSwitch_bind_mobile());
                    // 是否永久可关闭绑定手机号
                    ConfigStore.put("ky_sdk_switch_upgrade_account", configBean.getSwitch_upgrade_account());
                    // 是否提示设置密码
                    ConfigStore.put("ky_sdk_switch_set_pwd", configBean.getSwitch_suggest_set_password());
                    // 手机是否旋转
                    ConfigStore.put("ky_screen_orientation", configBean.getScreen_orientation());
                    // 其他字段数据保存
                    ConfigStore.put("ky_client_id", configBean.getClient_id());
                    ConfigStore.put("ky_game_id", configBean.getGame_id());
                    // 支付货币类型
                    if (configBean.getPy_currency() != null) {
                        // The static currency type changes only when the server sends one;
                        // otherwise the previous value stays in place.
                        CurrencyBean.KRW_TYPE = configBean.getPy_currency();
                    }
                    // 支持协议链接属性
                    ConfigStore.putObject("SW_PROTOOL", configBean.getSw_protocol());

                    // 获取分享的参数信息
                    if(configBean.getShare() != null) {
                        // Each provider's app id and callback are written only when that
                        // provider's block is present. An absent provider, or an absent share
                        // block, leaves whatever was stored before.
                        if(configBean.getShare().getFacebook() != null) {
                            ConfigStore.put("ky_facebook_qq_appid", configBean.getShare().getFacebook().getAppid());
                            ConfigStore.put("ky_facebook_wechat_callback", configBean.getShare().getFacebook().getOauth_callback());
                        }

                        if(configBean.getShare().getGoogle() != null) {
                            ConfigStore.put("ky_sdk_google_appid", configBean.getShare().getGoogle().getAppid());
                            ConfigStore.put("ky_sdk_google_callback", configBean.getShare().getGoogle().getOauth_callback());
                        }

                        if(configBean.getShare().getLine() != null) {
                            ConfigStore.put("ky_sdk_line_appid", configBean.getShare().getLine().getAppid());
                            ConfigStore.put("ky_sdk_line_callback", configBean.getShare().getLine().getOauth_callback());
                        }

                        if(configBean.getShare().getTwitter() != null) {
                            ConfigStore.put("ky_sdk_twitter_appid", configBean.getShare().getTwitter().getAppid());
                            ConfigStore.put("ky_sdk_twitter_callback", configBean.getShare().getTwitter().getOauth_callback());
                        }

                        if(configBean.getShare().getHuawei() != null) {
                            ConfigStore.put("ky_sdk_huawei_app_id", configBean.getShare().getHuawei().getAppid());
                            ConfigStore.put("ky_sdk_huawei_callback", configBean.getShare().getHuawei().getOauth_callback());
                        }

                    }

                    // 是否开启游戏活动 game_event_share
                    if (configBean.getGame_event_share() != null) {
                        // An event id above 0, for example 12, enables the share page and stores
                        // its url. An id of 0, a negative id or a missing event block turns the
                        // page off but keeps any url stored earlier.
                        if (ParseUtils.parseInt(configBean.getGame_event_share().getEvent_id()) > 0) {
                            ConfigStore.put("game_share_page", true);
                            ConfigStore.put("game_share_page_url", configBean.getGame_event_share().getUrl());
                        } else {
                            ConfigStore.put("game_share_page", false);
                        }
                    } else {
                        ConfigStore.put("game_share_page", false);
                    }
                    // 保存游戏公告
                    if(configBean.getNotice() != null) {
                        // Notice and login types are saved only when present; otherwise the values
                        // saved earlier are kept.
                        ConfigStore.saveNotice(configBean.getNotice());
                    }
                    // 保存支持的登录方式
                    if(configBean.getSupport_login_type() != null) {
                        ConfigStore.saveSupportLoginTypes(configBean.getSupport_login_type());
                    }

                    // 支付 resourceid
                    ConfigStore.put("KY_PAY_RESOURCE_ID", configBean.getPy_resource_id());
                    // 支付 baseurl
                    ConfigStore.put("KY_PAY_BASE_URL", configBean.getPy_url());
                    // 支付回调 baseurl
                    ConfigStore.put("KY_PAY_SERVER_URL", configBean.getPy_server_callback());

                    // 保存悬浮球配置
                    if (configBean.getFloat_panel() != null) {
                        // The float panel settings go to UserInfoOperateUtil rather than
                        // ConfigStore.
                        UserInfoOperateUtil.saveFloatPanel(configBean.getFloat_panel());
                    }

                    // Success is reported only after every value has been stored, so the listener
                    // can read ConfigStore right away.
                    if (callback != null){
                        callback.onConfigSuccess();
                    }

                }else{
                    if (callback != null){
                        callback.onConfigFail(-1);
                    }
                }

                break;

                default:
                    break;
        }
    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag tag, int errCode, Map<String, String> params, String errMsg) {
        // The base class failure handling runs before the listener is told.
        super.loadDataFail(tag, errCode, params, errMsg);
        switch (tag){
            case Http_Tag_Sdk_Init:
                if (callback != null) {
                    // Error code -2 is reported as -1, the same code used for an unusable response
                    // body. Every other code, for example 500, is reported as -2.
                    if (errCode == -2) {
                        callback.onConfigFail(-1);
                    } else {
                        callback.onConfigFail(-2);
                    }
                }

                break;

                default:
                    break;
        }
    }
}
