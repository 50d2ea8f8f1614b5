/*
 * Checks whether the current user holds a Google Play purchase for a given product, and on request
 * turns that purchase into a backend order and consumes it. checkReward builds a BillingManager on
 * the foreground activity, and the query result arrives in billingListener, which stores the
 * matching purchase in the static giftPurchase and answers the check callback. sendReward asks
 * PayPresenter for a backend order; when the order succeeds, the stored purchase is consumed, and
 * onConsumeFinished reports the outcome and passes the purchase JSON and signature to
 * doCheckGooglePayOrder. So a successful checkReward must come before sendReward can deliver
 * anything, while pay hands the purchase off to PayCenterActivity.
 */
package com.solmera.pay;

import app.sdk.track.EventTracker;
import app.util.ActivityTracker;
import app.util.config.ConfigStore;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.List;

/** 礼包领取，支付锚点 **/
public class GiftRewardAnchor extends PayAnchor {

    /**
     * Built anew on each sendReward call and used again in onConsumeFinished, so that consume
     * callback expects sendReward to have run first.
     */
    private PayPresenter presenter;

    /**
     * checkReward replaces this on every call, while sendReward creates one only when none exists
     * yet, using the productId of the last checkReward.
     */
    BillingManager billingManager;
    /**
     * Callback of the latest checkReward; billingListener reports query and setup results through
     * it.
     */
    private CheckCallBack checkCallBack;
    /**
     * Callback of the latest sendReward; it receives the order and consume outcomes.
     */
    private CheckCallBack sendCallBack;
    private String productId;
    private OrderPayInfo orderInfo;
    /**
     * Being static, a purchase found by one instance stays visible to every instance until a later
     * match overwrites it; nothing here clears it.
     */
    private static Purchase giftPurchase;

    /**
     * productId and the callback are stored before init so the listener can match SKUs against
     * them; with no foreground activity the caller gets 10001 at once and no query starts.
     */
    @Override
    public void checkReward(String productId, CheckCallBack callBack) {
        Activity activity = ActivityTracker.getCurrentActivity();
        this.productId = productId;
        checkCallBack = callBack;
        if(activity!=null){
            billingManager = new BillingManager(productId,1);
            billingManager.init(activity,billingListener);
        }else{
            if(callBack!=null){
                callBack.onCallBack(10001,"No gift package for inquiry.");
            }
        }
    }

    /**
     * The result reaches payCallBack through the static PayDelegate.mCallBack that
     * PayCenterActivity reports to; with no current activity nothing is launched and payCallBack
     * is not called.
     */
    @Override
    public void pay(OrderPayInfo payOrderInfo, PayCallBack payCallBack) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if(activity!=null){
            PayDelegate.mCallBack = payCallBack;
            PayCenterActivity.launch(activity,payOrderInfo);
        }

    }

    /**
     * orderInfo is kept first because onPayOrderSuccess writes the backend order id into it and
     * onConsumeFinished reads both later; the order request below runs whether or not a manager
     * could be built.
     */
    @Override
    public void sendReward(OrderPayInfo payOrderInfo, CheckCallBack callBack) {
        this.orderInfo = payOrderInfo;
        sendCallBack = callBack;
        if(billingManager==null){
            Activity activity = ActivityTracker.getCurrentActivity();
            if(activity!=null){
                billingManager = new BillingManager(productId,1);
                billingManager.init(activity,billingListener);
            }else{
                if(sendCallBack!=null){
                    sendCallBack.onCallBack(10005,"Gift package sending failed");
                }
            }
        }
        //先从给后台请求订单
        presenter = new PayPresenter(new PayView() {
            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void showToast(int resId) {

            }

            @Override
            public void showToast(String msg) {

            }

            // Load failures and order failures both report 10006.
            @Override
            public void loadDataFail(String message) {
                if(sendCallBack!=null){
                    sendCallBack.onCallBack(10006,"Failed to place order");
                }
            }

            @Override
            public void onPayOrderFailure(String message) {
                if(sendCallBack!=null){
                    sendCallBack.onCallBack(10006,"Failed to place order");
                }
            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
                // The backend order id is saved before consuming so onConsumeFinished can send it
                // with the purchase data.
                orderInfo.setMg_order_id(payOrderInfo.getOrder_id());
                // 给后台下单成功，则消耗礼包
                if(giftPurchase!=null){
                    // Consumption starts only once the backend order exists; its result arrives in
                    // onConsumeFinished.
                    billingManager.consumeAsync(giftPurchase.getPurchaseToken());
                }else{
                    if(sendCallBack!=null){
                        sendCallBack.onCallBack(10003,"No gift bag to distribute.");
                    }
                }
            }

            @Override
            public void onQueryUnConsumeOrderResult(int errorCode) {

            }
        });
        // The presenter is given the order, plus the resource id and base URL from ConfigStore,
        // before doRewardGooglePay requests the order for the product's Google Pay id.
        presenter.initOrderInfo(orderInfo);
        presenter.initResourceId(ConfigStore.getPayResourceId());
        presenter.initBaseUrl(ConfigStore.getPayBaseUrl());
        presenter.doRewardGooglePay(payOrderInfo.getGoogle_pay_id());
    }

    /** 消耗回调 */
    BillingListener billingListener = new BillingListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            //只处理查询的结果
        }
        // A null or empty list and a list without productId both answer 10001; only a match
        // answers 10002.
        @Override
        public void onQueryPurchasesFinished(final List<Purchase> purchases) {
            //查询到这笔商品 进行购买流程
            if(purchases!=null&&purchases.size()>0){
                    boolean isIn= false;
                    // break leaves only the inner SKU loop, so a later purchase with the same SKU
                    // overwrites giftPurchase: with purchases A and B both holding SKU p and
                    // productId p, giftPurchase ends as B.
                    for (Purchase purchase : purchases) {
                        List<String> skus = purchase.getSkus();
                        for (String sku : skus) {
                            if(TextUtils.equals(productId,sku)){
                                giftPurchase = purchase;
                                isIn = true;
                                break;
                            }
                        }
                    }
                    if(isIn){
                        //有礼包可领取
                        if(checkCallBack!=null){
                            checkCallBack.onCallBack(10002,"Gift bag found");
                        }
                    }else{
                        if(checkCallBack!=null){
                            checkCallBack.onCallBack(10001,"No gift package for inquiry.");
                        }
                    }
                }else{
                    if(checkCallBack!=null){
                        checkCallBack.onCallBack(10001,"No gift package for inquiry.");
                    }
            }
        }

        // Only negative setup codes are reported, as 100011 to the check callback; zero or
        // positive codes send nothing from here.
        @Override
        public void onBillingClientSetupFinished(int responseCode) {
            if (responseCode < 0) {
                if(checkCallBack!=null){
                    checkCallBack.onCallBack(100011, "Payment initialization failed");
                }
            }
        }

        @Override
        public void onConsumeFinished(final String purchaseToken, int responseCode) {
            // On zero the gift is tracked, the caller hears 10004, and the order id saved in
            // onPayOrderSuccess goes with the purchase JSON and signature to
            // doCheckGooglePayOrder; any other code reports 10005 and giftPurchase stays set.
            if (responseCode == 0) {
                EventTracker.trackGetGift(orderInfo.getGoogle_pay_id());
                if(sendCallBack!=null){
                    sendCallBack.onCallBack(10004,"Gift package sent successfully");
                }
                presenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(), giftPurchase.getOriginalJson(), giftPurchase.getSignature());
            } else {
                if(sendCallBack!=null){
                    sendCallBack.onCallBack(10005,"Gift package sending failed");
                }
            }
        }

        @Override
        public void onAcknowledge(BillingResult billingResult) {
        }
    };

}
