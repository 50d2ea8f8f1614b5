/*
 * Runs one Google Play purchase inside a transient activity: it places a backend order, connects
 * to billing, buys or resumes the product, and then consumes it (purchase type 1) or acknowledges
 * it (any other type). onCreate reads the OrderPayInfo extra, and initPayment creates the static
 * BillingManager and asks PayPresenter for a backend order. onPayOrderSuccess stores the order id
 * and initialises billing with billingListener. From there the listener drives the rest: query
 * results either complete an owned purchase or launch the billing flow, purchase updates start a
 * consume or acknowledge, and their results reach the static PayDelegate.mCallBack through
 * notifySuccess or notifyFailure before the activity finishes.
 */
package com.solmera.pay;

import app.sdk.track.EventTracker;
import app.util.ResourceUtils;
import app.util.SdkStarter;
import app.util.config.ConfigStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.base.PayBaseActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.HashMap;
import java.util.List;

public class PayCenterActivity extends PayBaseActivity implements PayView {
    /**
     * Static tag attached to every tracking event, taken from the Google Pay id in onCreate.
     */
    private static String payTag = "";
    private OrderPayInfo orderInfo;
    /**
     * Static, so shared across instances: startBilling creates it and onDestroy destroys and nulls
     * it, which is why the listener and onPayOrderSuccess check it for null.
     */
    private static BillingManager billingManager;
    /**
     * Static id compared with each purchase's SKUs; onCreate sets it from the order's Google Pay
     * id.
     */
    private static String productId = "";
    /**
     * 1 selects the consume path and any other value selects acknowledge; it stays 1 until
     * onCreate reads purchase_type.
     */
    private int purchaseType = 1;
    /**
     * Shared by the consume and acknowledge paths; at three failures the activity reports 100014
     * and stops retrying.
     */
    private int consumeFailCount = 0;
    private PayPresenter presenter;
    /**
     * The purchase being completed, set by onPurchasesUpdated or onQueryPurchasesFinished and read
     * by the consume and acknowledge callbacks.
     */
    private Purchase purchase;

    /**
     * Set false when a consume or acknowledge starts and true once it settles, whether it
     * succeeded or failed.
     */
    private boolean payFinished;

    /** 消耗回调 */
    private BillingListener billingListener = new BillingListener() {
        // Consume outcome per purchase token for this listener; a token marked true lets a later
        // failure for it close the activity quietly instead of retrying.
        HashMap<String,Boolean> consumeResults = new HashMap<>();
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK code with a non-null list is handled; break exits just the SKU loop of
            // the current purchase, so each purchase matching productId starts its own consume or
            // acknowledge.
            if (billingResult.getResponseCode()==0&& purchases!=null) {
               for (Purchase purchase1 : purchases) {
                    List<String> skus = purchase1.getSkus();
                    for (String sku : skus) {
                        if(TextUtils.equals(sku,productId)){
                            purchase = purchase1;
                            //购买成功 发送支付成功消息给后台,并告知后台确认，消耗掉
                            if(purchaseType == 1){
                                // The backend is told about the purchase before consumeAsync is
                                // called, so that request does not wait for the consume result.
                                EventTracker.trackPayCompleted(orderInfo.getPay_amount(),CurrencyBean.KRW_TYPE,orderInfo.getMg_order_id(),1, payTag);
                                EventTracker.trackConsumeStart(orderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, orderInfo.pay_amount);
                                //内购 消耗品
                                presenter.doSendToGooogle(orderInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
                                showSendLoadingDailog();
                                payFinished = false;
                                billingManager.consumeAsync(purchase.getPurchaseToken());
                            }else{
                                //内购 非消耗品  只进行后台发放，不进行消耗操作
                                showSendLoadingDailog();
                                payFinished = false;
                                // The acknowledge path has no backend send; delivery is checked in
                                // onAcknowledge through doCheckGooglePayOrder.
                                billingManager.acknowledgePurchase(purchase);

                            }
                            break;
                        }
                    }
                }
            } else if (billingResult.getResponseCode()==1) {
                //取消购买
                // Handle an error caused by a user canceling the purchase flow.
                notifyFailure("100019", "Pay cancelled.");
                // Code 1 is a cancelled purchase; the caller hears 100019 before the activity
                // finishes.
                EventTracker.trackCancelPay(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE,1, orderInfo.getMg_order_id(), payTag, orderInfo.getPay_amount());
                finish();
            } else {
                // Handle any other error codes.
                int code = billingResult.getResponseCode();
                // Any other code is logged with its debug message and reported to the caller as
                // 100009.
                EventTracker.trackPayFailed(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderInfo.getMg_order_id(), 1, payTag, "code:" + billingResult.getResponseCode() + "; msg: " + billingResult.getDebugMessage());
                notifyFailure("100009", "Payment failed");
                finish();
            }
        }

        @Override
        public void onQueryPurchasesFinished(final List<Purchase> purchases) {
            //查询到这笔商品 进行购买流程
            if(billingManager!=null){
                // billingManager can be null after onDestroy, and in that case the activity only
                // logs and finishes.
                if(purchases!=null&&purchases.size()>0){
                    // For type 1, an owned purchase of productId is completed (backend send, then
                    // consume) instead of starting a new billing flow; only when none matches is
                    // the flow launched.
                    if(purchaseType == 1){
                        boolean isIn= false;
                        for (Purchase purchase : purchases) {
                            List<String> skus = purchase.getSkus();
                            for (String sku : skus) {
                                if(TextUtils.equals(productId,sku)){
                                    PayCenterActivity.this.purchase = purchase;
                                    isIn = true;
                                    break;
                                }
                            }
                        }
                        if(isIn){
                            EventTracker.trackConsumeStart(orderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, orderInfo.pay_amount);
                            presenter.doSendToGooogle(orderInfo.getMg_order_id(),PayCenterActivity.this.purchase.getOriginalJson(),PayCenterActivity.this.purchase.getSignature(),PayCenterActivity.this.purchase.getOrderId());
                            payFinished = false;
                            showSendLoadingDailog();
                            billingManager.consumeAsync(PayCenterActivity.this.purchase.getPurchaseToken());
                        }else{
                            EventTracker.trackStartPay(3, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getMg_order_id(), "1", payTag, orderInfo.getPay_amount());
                            billingManager.launchBillingFlow(productId);
                        }
                    }else{
                        //订阅
                        EventTracker.trackStartSubPay(3, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getMg_order_id(), "1", payTag);
                        // For other types, the first returned purchase is acknowledged without
                        // checking its SKU.
                        billingManager.acknowledgePurchase(purchases.get(0));
                    }
                }else{
                    if(purchaseType == 1){
                        EventTracker.trackStartPay(3, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getMg_order_id(), "1", payTag, orderInfo.getPay_amount());
                    }else{
                        EventTracker.trackStartSubPay(3, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getMg_order_id(), "1", payTag);
                    }
                    // With no owned purchases, both types launch the billing flow after logging
                    // tracking stage 3.
                    billingManager.launchBillingFlow(productId);
                }
            }else{
                EventTracker.trackPayFailed(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1, payTag, "onQueryPurchasesFinished here : billingManager is null");
                finish();
            }
        }

        @Override
        public void onBillingClientSetupFinished(int responseCode) {
            // Any non-zero setup code aborts: the loading view is dismissed, 100011 is reported,
            // and the activity finishes.
            if (responseCode != 0) {
                dismissLoadView();
                EventTracker.trackPayFailed(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderInfo.getApp_order_id(), 1, payTag, "google onServiceConnected resultCode:" + responseCode);
                notifyFailure("100011", "Payment initialization failed");
                finish();
            }
        }

        @Override
        public void onConsumeFinished(final String purchaseToken, int responseCode) {
            if (responseCode == 0) {
                // Marking the token true lets a later failed callback for the same token end
                // without a retry.
                consumeResults.put(purchaseToken,true);
                payFinished = true;
                dismissSendLoadingDialog();
                EventTracker.trackConsumeSuccess(orderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, orderInfo.getPay_amount());
                presenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature());
                notifySuccess();
            } else {
                //除ERROR和超时外，该token已消耗成功过则直接结束
                if (responseCode != 6 && responseCode != -3) {
                    if(consumeResults!=null&&Boolean.TRUE.equals(consumeResults.get(purchaseToken))){
                        payFinished = true;
                        dismissSendLoadingDialog();
                        finish();
                        return;
                    }
                }
                //服务断开、服务不可用、用户取消时不重试
                if (responseCode != -1 && responseCode != 2 && responseCode != 1) {
                    consumeResults.put(purchaseToken,false);
                    consumeFailCount++;
                    EventTracker.trackConsumeFailed(orderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, orderInfo.getPay_amount());
                    //消耗失败  重试3次 失败提示
                    if(consumeFailCount >= 3){
                        payFinished = true;
                        dismissSendLoadingDialog();
                        notifyFailure("100014", "Consumption failed, please try again");
                        finish();
                    }else{
                        billingManager.consumeAsync(purchase.getPurchaseToken());
                    }
                } else {
                    payFinished = true;
                    dismissSendLoadingDialog();
                    finish();
                }
            }
        }

        @Override
        public void onAcknowledge(BillingResult billingResult) {
            // Success mirrors consume success: tracking, a backend check with the purchase JSON
            // and signature, then notifySuccess.
            if (billingResult.getResponseCode() == 0) {
                payFinished=true;
                dismissSendLoadingDialog();
                EventTracker.trackConsumeSuccess(orderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, orderInfo.getPay_amount());
                presenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature());
                notifySuccess();
            } else {
                // Uses the same budget as consumption: failures one and two acknowledge again, and
                // the third reports 100014.
                consumeFailCount++;
                EventTracker.trackConsumeFailed(orderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, orderInfo.getPay_amount());
                //消耗失败  重试3次 失败提示
                if (consumeFailCount >= 3) {
                    payFinished = true;
                    dismissSendLoadingDialog();
                    notifyFailure("100014", "Consumption failed, please try again");
                    finish();
                } else {
                    billingManager.acknowledgePurchase(purchase);
                }
            }
        }
    };

    /**
     * Finishes after notifying, unlike notifyFailure, whose callers must call finish themselves.
     */
    private void notifySuccess() {
        if (PayDelegate.mCallBack != null) {
            PayDelegate.mCallBack.onPaySuccess();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_pay_center_activity"));
        presenter = new PayPresenter(this);
        // Read from the extra set by launch; a missing extra reports 100010 and returns before any
        // billing setup.
        orderInfo = (OrderPayInfo) getIntent().getSerializableExtra("order_info");
        SdkStarter.start();
        //初始化数据
        if(orderInfo!=null){
            payTag = orderInfo.getGoogle_pay_id();
            productId = orderInfo.getGoogle_pay_id();
            purchaseType = orderInfo.getPurchase_type();
            orderInfo.setGoogle_pay_id(productId);
            presenter.initOrderInfo(orderInfo);
        }else{
            notifyFailure("100010", "Failed to get payment information, please try again");
            finish();
            return;
        }
        // initPayment creates the manager and requests the backend order; tracking stage 1 is
        // logged afterwards with the app order id.
        initPayment(ConfigStore.getPayResourceId(),ConfigStore.getPayBaseUrl());
        if (orderInfo.getPurchase_type() == 1) {
            EventTracker.trackStartPay(1, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getApp_order_id(), "1", payTag, orderInfo.getPay_amount());
        } else {
            EventTracker.trackStartSubPay(1, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getApp_order_id(), "1", payTag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the start-pay flag and releases the shared manager so the next launch builds a
        // fresh one.
        UserInfoOperateUtil.setStartPay(false);
        EventTracker.trackClosePage();
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Transitions are turned off and both dialogs dismissed whenever the activity loses focus,
        // including while the billing flow is shown.
        overridePendingTransition(0, 0);
        dismissLoadView();
        dismissSendLoadingDialog();
    }

    @Override
    public void loadDataFail(String message) {

    }

    @Override
    public void onPayOrderFailure(String message) {
        // An order failure from the presenter reports 100015 and closes the activity.
        dismissLoadView();
        notifyFailure("100015", "Get order faild");
        finish();
    }

    @Override
    public void onQueryUnConsumeOrderResult(int code) {

    }

    @Override
    public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
        // Billing starts only after the backend order id is known, so later tracking and backend
        // sends carry mg_order_id; a missing manager, a null order or an empty id logs stage 2,
        // reports a failure and finishes.
        if(billingManager != null){
            if(payOrderInfo!=null&&!TextUtils.isEmpty(payOrderInfo.getOrder_id())){
                orderInfo.setMg_order_id(payOrderInfo.getOrder_id());
                if (orderInfo.getPurchase_type() == 1) {
                    EventTracker.trackStartPay(2, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, payOrderInfo.getOrder_id(), "1", payTag, orderInfo.getPay_amount());
                } else {
                    EventTracker.trackStartSubPay(2, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, payOrderInfo.getOrder_id(), "1", payTag);
                }
                //给后台发送下单请求成功
                //查询该用户这笔单是否存在

                billingManager.init(this,billingListener);
            }else{
                if (orderInfo.getPurchase_type() == 1) {
                    EventTracker.trackStartPay(2, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "1", payTag, orderInfo.getPay_amount());
                } else {
                    EventTracker.trackStartSubPay(2, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "1", payTag);
                }
                EventTracker.trackPayFailed(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1, payTag, "payOrderInfo :" + payOrderInfo);
                notifyFailure("100015", "Get order faild");
                finish();
            }

        }else{
            if (orderInfo.getPurchase_type() == 1) {
                EventTracker.trackStartPay(2, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "1", payTag, orderInfo.getPay_amount());
            } else {
                EventTracker.trackStartSubPay(2, orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "1", payTag);
            }
            EventTracker.trackPayFailed(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1, payTag, "onPayOrderSuccess here\uff1abillingManager is null");
            notifyFailure("100011", "Payment initialization failed");
            finish();
        }

    }

    /**
     * Only reports; it never finishes the activity, so each caller calls finish itself.
     */
    private void notifyFailure(String errorCode, String des) {
        if (PayDelegate.mCallBack != null) {
            PayDelegate.mCallBack.onPayFailure(errorCode, des);
        }
    }

    /**
     * Creates the manager for the current productId and purchaseType without connecting it; init
     * happens in onPayOrderSuccess.
     */
    private void startBilling() {
        showLoadingView();
        billingManager = new BillingManager(productId,purchaseType);
        //退出时候destory
    }

    /**
     * Serialises the order into the order_info extra that onCreate reads, with no transition
     * animation.
     */
    public static void launch(Activity activity, OrderPayInfo payOrderInfo) {
        Intent it = new Intent(activity, PayCenterActivity.class);
        it.putExtra("order_info", payOrderInfo);
        activity.startActivity(it);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 初始化google pay 资源
     *
     * */
    public void initPayment(String resourceId,String baseUrl) {
        // Both values must be non-empty; otherwise 100010 is reported and the activity finishes
        // before any billing object exists.
        if(!TextUtils.isEmpty(resourceId)&& !TextUtils.isEmpty(baseUrl)){
            startBilling();
            presenter.initResourceId(resourceId);
            presenter.initBaseUrl(baseUrl);
            // The presenter holds this activity as its PayView, so the order result returns to
            // onPayOrderSuccess or onPayOrderFailure.
            presenter.doGooglePay();
        }else{
            EventTracker.trackPayFailed(orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderInfo.getApp_order_id(), 1, payTag, "resourceId or baseUrl is null:resourceId:" + resourceId + resourceId + " baseUrl:" + baseUrl);
            notifyFailure("100010", "Failed to get payment information, please try again");
            finish();
        }

    }


}
