/*
 * Builds the parameter maps for creating and checking store orders for several payment channels,
 * signs them with PasswordEncryptor, and sends them through HttpRequest with this presenter as the
 * callback. The init methods store the base URL, resource id and order details, which the order
 * and check methods then read. A successful Http_Tag_Do_Get_Order reply saves the order's notify
 * URL into notifyUrl. checkHuaweiPayOrder, checkOneStorePayOrder, checkSamsungPayOrder and
 * doSendToSamsung post to that URL, so the order must be created first. onLoadDataSuccess and
 * loadDataFail route each reply by its ApiTag to the matching PayView callback and hide the
 * loading view.
 */
package com.app.pay_ky.ui.presenter;

import app.core.SdkInitializer;
import app.util.config.ConfigStore;
import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.sdk.core.http.api.ApiConfig.ApiTag;
import app.util.AppInfoHelper;
import app.util.DeviceIdentity;
import app.util.NetworkUtil;
import app.util.PasswordEncryptor;
import app.util.UrlUtils;

import android.os.Build;
import android.util.Log;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.view.PayView;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Pay presenter.
 */
public class PayPresenter extends BasePresenter<PayView> {
    /**
     * Set by initOrderInfo. Every order method, and afParams (used by the check methods too),
     * reads it with no null test, so it must be set first or those calls throw
     * NullPointerException.
     */
    private OrderPayInfo mOrderPayInfo;
    /**
     * Set by initResourceId and joined into several signature strings. Java string concatenation
     * writes a null here as the text "null", which then becomes part of the signed text.
     */
    private String mResourceId;
    /**
     * Stays null until a Http_Tag_Do_Get_Order reply succeeds. The three check methods report
     * failure while it is null or empty, and doSendToSamsung also posts to it.
     */
    private String notifyUrl;
    /**
     * Set by initBaseUrl. It is the target for order creation, the Google check and send, the
     * MyCard notify and the Huawei send.
     */
    private String mBaseUrl;
    /**
     * Appended last to the concatenated text that is signed in doCheckGooglePayOrder and
     * doSendToGooogle.
     */
    private static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";
    /**
     * Appended last to the signed text in both checkOneStorePayOrder and checkHuaweiPayOrder.
     */
    private static final String ONESTORE_CHECK_PAY_KEY = "YOUR_ONESTORE_CHECK_PAY_KEY";
    /**
     * Appended after orderId in the signed text of checkSamsungPayOrder and doSendToSamsung.
     */
    private static final String SAMSUNG_CHECK_PAY_KEY = "YOUR_SAMSUNG_CHECK_PAY_KEY";
    private static final String MYCARD_CHECK_PAY_KEY = "YOUR_MYCARD_CHECK_PAY_KEY";

    /**
     * Instantiates a new Pay presenter.
     *
     * @param mvpView the mvp view
     */
    public PayPresenter(PayView mvpView) {
        // BasePresenter keeps the view; every getMvpView() call below returns it.
        super(mvpView);
    }

    /**
     * 判断支付是否成功
     *
     * @param googleOrderId the google order id
     * @param orderId       the order id
     * @param purchaseToken the purchase token
     * @param purchaseData  the purchase data
     */
    public void checkHuaweiPayOrder(String orderId, String purchaseToken, String googleOrderId, String purchaseData) {
        // Without a notify URL there is no target to post to. The failure is reported before the
        // loading view is shown, so nothing has to be dismissed.
        if (notifyUrl == null || notifyUrl.isEmpty()) {
            getMvpView().onPayOrderFailure("Get order faild");
            return;
        }
        // Hidden again by loadDataFail, or by the Htt_Tag_Check_Consume_Order branch of
        // onLoadDataSuccess.
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // The googleOrderId argument is sent as productId and is also the last id in the signed
        // text.
        String shopId = googleOrderId;
        map.put("purchaseId", purchaseToken);
        map.put("productId", shopId);
        map.put("packageName", purchaseData);
        map.put("order_id", orderId);
        map.put("resource_id", mResourceId);
        // The sign covers the values joined in a fixed order: order, resource, token, data,
        // product, then key. For example, the arguments "A", "T", "S", "D" with resource "R" sign
        // "ARTDS" followed by the key. Reordering any part changes the sign.
        String sign = PasswordEncryptor.signString(orderId + mResourceId + purchaseToken +
                purchaseData + shopId + ONESTORE_CHECK_PAY_KEY);
        map.put("sign", sign);
        // The af field is added after signing, so it is not covered by the sign. Type "7" is the
        // same code doHuaweiPay uses.
        afParams(map,"7");
        HttpRequest req = new HttpRequest();
        // The reply's code, or the error number on failure, reaches the view through
        // onQueryUnConsumeOrderResult.
        req.send(map, ApiTag.Htt_Tag_Check_Consume_Order, notifyUrl, AppCompatOperateBean.class, this);
    }

    /**
     * 判断支付是否成功
     *
     * @param googleOrderId the google order id
     * @param orderId       the order id
     * @param purchaseToken the purchase token
     * @param purchaseData  the purchase data
     */
    public void checkOneStorePayOrder(String orderId, String purchaseToken, String googleOrderId, String purchaseData) {
        // Same guard as in checkHuaweiPayOrder: no notify URL means failure is reported right
        // away.
        if (notifyUrl == null || notifyUrl.isEmpty()) {
            getMvpView().onPayOrderFailure("Get order faild");
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("purchaseId", purchaseToken);
        map.put("productId", googleOrderId);
        map.put("packageName", purchaseData);
        map.put("order_id", orderId);
        map.put("resource_id", mResourceId);
        // Same concatenation order as checkHuaweiPayOrder, with googleOrderId as the product part.
        String sign = PasswordEncryptor.signString(orderId + mResourceId + purchaseToken +
                purchaseData + googleOrderId + ONESTORE_CHECK_PAY_KEY);
        map.put("sign", sign);
        // Type "3" matches the code used by doOneStorePay.
        afParams(map,"3");
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Htt_Tag_Check_Consume_Order, notifyUrl, AppCompatOperateBean.class, this);
    }

    /**
     * 判断支付是否成功
     *
     * @param orderId       the order id
     * @param purchaseToken the purchase token
     */
    public void checkSamsungPayOrder(String orderId, String purchaseToken) {
        // Returns early with a failure callback until an order reply has set notifyUrl.
        if (notifyUrl == null || notifyUrl.isEmpty()) {
            getMvpView().onPayOrderFailure("Get order faild");
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // The orderId argument is sent as purchaseId and purchaseToken as order_id.
        // doSendToSamsung maps them the same way.
        map.put("purchaseId", orderId);
        map.put("order_id", purchaseToken);
        // Only orderId and the key are signed, so the order_id value is outside the sign.
        String sign = PasswordEncryptor.signString(orderId + SAMSUNG_CHECK_PAY_KEY);
        map.put("sign", sign);
        // Type "4" matches doSamsungPay.
        afParams(map,"4");
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Htt_Tag_Check_Consume_Order, notifyUrl, AppCompatOperateBean.class, this);
    }

    /**
     * 校验 Google 支付订单
     *
     * @param orderId       the order id
     * @param purchaseData  the purchase data
     * @param signatureData the signature data
     */
    public void doCheckGooglePayOrder(String orderId, String purchaseData, String signatureData) {
        // Unlike the other check methods, this one posts to mBaseUrl, has no notifyUrl guard and
        // shows no loading view.
        HashMap<String, String> map = new HashMap<>();
        map.put("resource_id", mResourceId);
        map.put("app_id", ConfigStore.getDeviceKey());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("purchaseData", purchaseData);
        map.put("signatureData", signatureData);
        map.put("order_id", orderId);
        String keyGoogle = GOOGLE_CHECK_PAY_KEY;
        // Signs purchaseData, signatureData and orderId in that order, followed by the key. The
        // resource and app ids go out unsigned.
        String sign = PasswordEncryptor.signString(purchaseData + signatureData + orderId + keyGoogle);
        map.put("sign", sign);
        // action and version are added after signing, so they are outside the sign.
        map.put("action", "googleplayvickynotify");
        map.put("version", "v2");
        afParams(map,"1");
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Htt_Tag_Check_Consume_Order, mBaseUrl, AppCompatOperateBean.class, this);
    }

    /**
     * Do pay.
     */
    public void doGooglePay() {
        // Creates a server order before the store purchase. The reply (Http_Tag_Do_Get_Order)
        // supplies the notify URL used by the later check calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("resource_id", mResourceId);
        // The getGoogle_pay_id value is used as product_id by every channel's order method, and
        // afParams also sends it as itemid.
        map.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        // Appending "" turns the purchase type into its text form, because the map only holds
        // strings.
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        // Here af is added before signParams, so it is part of the signed set. In the check
        // methods it is added after signing.
        afParams(map,"1");
        // signParams sees only the fields added so far, so callback_url and action below are not
        // covered by this sign.
        String sign = PasswordEncryptor.signParams(map);
        map.put("sign", sign);
        // The pay server address comes from ConfigStore under this key and is sent as
        // callback_url.
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        map.put("action", "googleplayvicky");
        HttpRequest req = new HttpRequest();
        // No loading view is shown here, but the success and failure handlers still call
        // dismissLoadView.
        req.send(map, ApiTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * Do pay.
     */
    public void doHuaweiPay() {
        // Same fields as doGooglePay, except for af type "7", action "huaweisea" and a loading
        // view.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("resource_id", mResourceId);
        map.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(map,"7");
        String sign = PasswordEncryptor.signParams(map);
        map.put("sign", sign);
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        map.put("action", "huaweisea");
        // Shown just before sending. Both handlers dismiss it for Http_Tag_Do_Get_Order.
        getMvpView().showLoadingView();
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * Do pay.
     */
    public void doMyCardPayOrder() {
        // The loading view comes first here. The reply is dismissed in both handlers under
        // Http_Tag_Do_Get_mycard_Order.
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("resource_id", mResourceId);
        map.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        // The currency is fixed to TWD, and app_extra2 below is set to the literal "mycard"
        // instead of the order's own extra value.
        map.put("currency", "TWD");
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", "mycard");
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(map,"5");
        // pay_type is added after afParams but before signParams, so it is signed along with af.
        map.put("pay_type", 5 + "");
        String sign = PasswordEncryptor.signParams(map);
        map.put("sign", sign);
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        map.put("action", "mycardmgmobile");
        HttpRequest req = new HttpRequest();
        // This uses its own tag. Success needs code 0 only and does not store notifyUrl, so the
        // check methods still see the earlier value.
        req.send(map, ApiTag.Http_Tag_Do_Get_mycard_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * Do notify my card.
     *
     * @param data    the data
     * @param orderId the order id
     */
    public void doNotifyMyCard(String data, String orderId) {
        // Does not call afParams, so it can run without initOrderInfo.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("DATA", data);
        map.put("action", "mycardmgnotify");
        // signNotifyParams covers order_id, DATA and action, because all three are in the map by
        // this point.
        String sign = PasswordEncryptor.signNotifyParams(map);
        map.put("sign", sign);
        HttpRequest req = new HttpRequest();
        // A success reply passes its code to onQueryUnConsumeOrderResult. A failure only gets the
        // base handling plus dismissLoadView, because this tag has no case in loadDataFail.
        req.sendPlain(map, ApiTag.Http_Tag_Notify_Mycard, mBaseUrl, AppCompatOperateBean.class, this);
    }

    /**
     * Do pay.
     */
    public void doOneStorePay() {
        // Same field set as doGooglePay, with af type "3" and action "onestoremg". The loading
        // view is shown just before sending.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("resource_id", mResourceId);
        map.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(map,"3");
        String sign = PasswordEncryptor.signParams(map);
        map.put("sign", sign);
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        map.put("action", "onestoremg");
        getMvpView().showLoadingView();
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * Do pay.
     */
    public void doRazerOrder() {
        // Differs from the other order methods: the user id goes as wp_uid, resource_id is in the
        // URL instead of the map, the currency is CurrencyBean.KRW_TYPE, the sign comes from
        // signRazerParams, and no action field is sent.
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("wp_uid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("currency", CurrencyBean.KRW_TYPE);
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(map,"6");
        String sign = PasswordEncryptor.signRazerParams(map);
        map.put("sign", sign);
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        HttpRequest req = new HttpRequest();
        // The resource id is appended as a query string to the tag's URL from ApiConfig. If that
        // URL were ".../order" and the id "42", the request would go to
        // ".../order?resource_id=42".
        req.sendWithUrl(map, ApiTag.Http_Tag_Do_Get_Razer_order, ApiConfig.getUrl(ApiTag.Http_Tag_Do_Get_Razer_order, mBaseUrl) + "?resource_id=" +
                mResourceId, PayOrderInfo.class, this);
    }

    /**
     * Do reward google pay.
     *
     * @param googleId the google id
     */
    public void doRewardGooglePay(String googleId) {
        // Takes the product id from the argument instead of the order. The extra flag "gift" is
        // put in before signParams, so it is signed.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("resource_id", mResourceId);
        map.put("product_id", googleId);
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("flag", "gift");
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(map,"1");
        String sign = PasswordEncryptor.signParams(map);
        map.put("sign", sign);
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        // It uses the same action and tag as doGooglePay, so the reply takes the same
        // Http_Tag_Do_Get_Order path and also sets notifyUrl.
        map.put("action", "googleplayvicky");
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * Do pay.
     */
    public void doSamsungPay() {
        // Same fields as doGooglePay, with af type "4" and action "sumsungmg". The loading view is
        // shown just before sending.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", ConfigStore.getDeviceKey());
        map.put("resource_id", mResourceId);
        map.put("product_id", mOrderPayInfo.getGoogle_pay_id());
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("device_type", "android");
        map.put("purchase_type", mOrderPayInfo.getPurchase_type() + "");
        afParams(map,"4");
        String sign = PasswordEncryptor.signParams(map);
        map.put("sign", sign);
        String callUrl = ConfigStore.getValue("KY_PAY_SERVER_URL");
        map.put("callback_url", callUrl);
        map.put("action", "sumsungmg");
        getMvpView().showLoadingView();
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Http_Tag_Do_Get_Order, mBaseUrl, PayOrderInfo.class, this);
    }

    /**
     * Do send to goooogle.
     *
     * @param orderId       the order id
     * @param googleOderId  the google oder id
     * @param purchaseToken the purchase token
     * @param purchaseData  the purchase data
     */
    public void doSendToGooogle(String orderId, String googleOderId, String purchaseToken, String purchaseData) {
        // Arguments are placed by position: googleOderId is sent as purchaseData, purchaseToken as
        // signatureData, and purchaseData as google_orderid.
        HashMap<String, String> map = new HashMap<>();
        map.put("resource_id", mResourceId);
        map.put("app_id", ConfigStore.getDeviceKey());
        map.put("package_name", AppInfoHelper.getInstance().getPackageName(SdkInitializer.appContext));
        map.put("purchaseData", googleOderId);
        map.put("signatureData", purchaseToken);
        map.put("order_id", orderId);
        map.put("google_orderid", purchaseData);
        // This literal is sent as its own field and is also signed between orderId and
        // purchaseData.
        String dypre = "devpre";
        map.put("dypre", dypre);
        String keyGoogle = GOOGLE_CHECK_PAY_KEY;
        // With arguments "O", "G", "T", "P", the signed text is "GTO" + "devpre" + "P" + key.
        String sign = PasswordEncryptor.signString(googleOderId + purchaseToken + orderId + dypre + purchaseData + keyGoogle);
        map.put("sign", sign);
        map.put("action", "googleplayvickynotify");
        map.put("version", "v2");
        afParams(map,"1");
        HttpRequest req = new HttpRequest();
        // A Htt_Tag_Send_Order success only hides the loading view and logs the code and message.
        // Failure has no case of its own in loadDataFail.
        req.send(map, ApiTag.Htt_Tag_Send_Order, mBaseUrl, AppCompatOperateBean.class, this);
    }

    /**
     * Do send to hua wei.
     *
     * @param purchaseToken the purchase token
     * @param orderId       the order id
     * @param googleOderId  the google oder id
     * @param purchaseData  the purchase data
     */
    public void doSendToHuaWei(String purchaseToken, String orderId, String googleOderId, String purchaseData) {
        // The orderId argument goes out as purchaseToken and purchaseToken as orderId. No sign or
        // af field is added, and sendPlain sends the map.
        HashMap<String, String> map = new HashMap<>();
        map.put("purchaseToken", orderId);
        map.put("orderId", purchaseToken);
        map.put("developerPayload", purchaseData);
        map.put("productId", googleOderId);
        HttpRequest req = new HttpRequest();
        // The success reply's code goes to onQueryUnConsumeOrderResult, with no dismissLoadView in
        // that branch.
        req.sendPlain(map, ApiTag.Htt_Tag_Send_HW_Order, mBaseUrl, AppCompatOperateBean.class, this);
    }

    /**
     * Do send to samsung.
     *
     * @param orderId       the order id
     * @param purchaseToken the purchase token
     */
    public void doSendToSamsung(String orderId, String purchaseToken) {
        // Same map and sign as checkSamsungPayOrder, but under Htt_Tag_Send_Order and without the
        // notifyUrl guard.
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("purchaseId", orderId);
        map.put("order_id", purchaseToken);
        String sign = PasswordEncryptor.signString(orderId + SAMSUNG_CHECK_PAY_KEY);
        map.put("sign", sign);
        afParams(map,"4");
        HttpRequest req = new HttpRequest();
        req.send(map, ApiTag.Htt_Tag_Send_Order, notifyUrl, AppCompatOperateBean.class, this);
    }

    /**
     * Init base url.
     *
     * @param baseUrl the base url
     */
    public void initBaseUrl(String baseUrl) {
        // Must be set before any method that sends to mBaseUrl.
        mBaseUrl = baseUrl;
    }

    /**
     * 初始化订单数据
     *
     * @param order the order
     */
    public void initOrderInfo(OrderPayInfo order) {
        // The object is kept as given and read later by the order methods and afParams.
        mOrderPayInfo = order;
    }

    /**
     * 初始化资源文件id
     *
     * @param resourceId the resource id
     */
    public void initResourceId(String resourceId) {
        // Used as resource_id in most requests, in check signatures and in the Razer query string.
        mResourceId = resourceId;
    }

    @Override
    public void loadDataFail(ApiTag tag, int errorNo, Map<String, String> params, String failStr) {
        // Base handling runs first. The loading view is then hidden on every failure, even for
        // requests that never showed it.
        super.loadDataFail(tag, errorNo, params, failStr);
        getMvpView().dismissLoadView();
        switch (tag) {
            case Http_Tag_Do_Get_Order:
                getMvpView().onPayOrderFailure(failStr);
                break;

            case Http_Tag_Do_Get_mycard_Order:
            case Http_Tag_Do_Get_Razer_order:
                getMvpView().onPayOrderFailure(failStr);
                break;

            // errorNo goes to the same callback that receives the server code on success, so the
            // view gets one int either way.
            case Htt_Tag_Check_Consume_Order:
                getMvpView().onQueryUnConsumeOrderResult(errorNo);
                break;
            // Htt_Tag_Send_Order, Htt_Tag_Send_HW_Order and Http_Tag_Notify_Mycard failures end
            // here.
            default:
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(ApiTag tag, BaseApiResponse response) {
        switch (tag) {
            // These two tags pass the server code on without hiding the loading view.
            case Http_Tag_Notify_Mycard :
            case Htt_Tag_Send_HW_Order:
                getMvpView().onQueryUnConsumeOrderResult(response.getCode());
                break;
            case Http_Tag_Do_Get_mycard_Order:
            case Http_Tag_Do_Get_Razer_order:{
                getMvpView().dismissLoadView();
                // The data is cast without a null test. Success needs code 0, and any other code
                // is reported as a failure.
                PayOrderInfo mycardTradeInfo = (PayOrderInfo) response.getData();
                if (response.getCode() == 0) {
                    getMvpView().onPayOrderSuccess(mycardTradeInfo);
                } else {
                    getMvpView().onPayOrderFailure("Get order faild");
                }}break;
            case Http_Tag_Do_Get_Order: {
                getMvpView().dismissLoadView();
                PayOrderInfo payOrderInfo = (PayOrderInfo) response.getData();
                // Both codes 0 and 4 count as success, but only when data is present. For example,
                // code 4 with data leads to onPayOrderSuccess, while code 0 with null data leads
                // to failure.
                if (payOrderInfo != null && (response.getCode() == 4 || response.getCode() == 0)) {
                    // Saved for the check methods, which refuse to run while this is empty.
                    notifyUrl = payOrderInfo.getNotify_url();
                    getMvpView().onPayOrderSuccess(payOrderInfo);
                } else {
                    getMvpView().onPayOrderFailure("Get order faild");
                }}break;
            case Htt_Tag_Send_Order:
                getMvpView().dismissLoadView();
                // The reply is only logged; the view gets no result callback for this tag.
                Log.i("test:","Code:"+response.getCode()+"msg:"+response.getMsg());
                break;
            case Htt_Tag_Check_Consume_Order: {
                getMvpView().dismissLoadView();
                // Check results go to the view as a raw code, which the view interprets.
                getMvpView().onQueryUnConsumeOrderResult(response.getCode());
            }break;

            default:
                break;
        }
    }

    /**
     * Puts one "af" field whose value is a query-style string. Only the first segment (type, an
     * empty install id and the advertising id) goes through UrlUtils.urlEncode. The channel,
     * device, app and item pairs are appended afterwards without encoding.
     */
    public void afParams(HashMap<String, String> map,String payType) {
        String af = "af";
        // payType is the channel code passed by the caller, such as "1" for the Google methods or
        // "5" for MyCard. The advertising id is read from DeviceIdentity when this runs.
        String value = "type="+payType+"&appsflyer_id="+""+"&advertising_id="+DeviceIdentity.advertisingId;
        value = UrlUtils.urlEncode(value);
        String channel = "channel";
        String _res = "_res";
        String _appver ="_appver";
        String _mfr = "_mfr";
        String _os = "_os";
        String _osver = "_osver";
        String _sdk = "_sdk";
        String _sdkserver = "_sdkserver";
        String _wifi = "_wifi";
        String platform = "platform";
        String itemid = "itemid";
        String bundle_name = "bundle_name";
        String bundle_id = "bundle_id";
        String did = "did";
        String term = "terminal";

        // HashMap.put replaces any earlier af value. mOrderPayInfo is read for itemid, so
        // initOrderInfo must have run, even for the check methods that call this.
        map.put(af,value+"&"+channel+"="+"mgsdk"
                +"&"+_res+"="+ConfigStore.getScreenSize()
                +"&"+_appver+"="+ConfigStore.getAppVersion()
                +"&"+_mfr+"="+android.os.Build.MANUFACTURER
                +"&"+_os+"="+"android"
                +"&"+_osver+"="+Build.VERSION.RELEASE
                +"&"+_sdk+"="+"android"
                +"&"+_sdkserver+"="+"3.0.1"
                +"&"+term+"="+"android"
                +"&"+_wifi+"="+NetworkUtil.getWifiState(SdkInitializer.appContext)
                +"&"+platform+"="+"android"
                +"&"+itemid+"="+mOrderPayInfo.getGoogle_pay_id()
                +"&"+bundle_name+"="+ConfigStore.getAppName()
                +"&"+bundle_id+"="+ ConfigStore.getPackageName()
                +"&"+did+"="+UserInfoOperateUtil.getAppEquip());
    }
}
