/*
 * Wraps a Google Play BillingClient around one product id, SKU_GAS, and reports every outcome
 * through a BillingListener. init connects the client. On a successful setup it queries product
 * details of either the in-app or the subscription type, caches them in mSkuDetailsMap, then
 * queries existing purchases and passes them to the listener. launchBillingFlow reads that cache,
 * so it needs the details query to have finished first. Consume, acknowledge and purchase-flow
 * results are forwarded to the same listener. init must run before any other method, because
 * billingClient, mActivity and mBillingListener are only set there.
 */
package com.solmera.pay.google.billing;

import app.sdk.track.EventTracker;
import app.util.AppLogger;
import app.util.ToastUtils;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, Serializable {
    private static final String TAG = "BillingManager";
    private BillingClient billingClient;
    private Activity mActivity;
    private BillingFlowParams flowParams;

    /**
     * Holds SkuDetails keyed by product id. The detail queries fill it and launchBillingFlow reads
     * it, so a product that was never queried has no entry.
     */
    private HashMap<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    private BillingListener mBillingListener;

    private String SKU_GAS = "";//我們需要購買的產品的名字
    /**
     * A value of 1 sends init down the in-app path; any other value takes the subscription path.
     */
    private int purchase_type = 1;//購物類型

    /**
     * Only stores the product id and type; nothing connects until init is called.
     */
    public BillingManager(String SKU_GAS, int purchase_type) {
        this.SKU_GAS = SKU_GAS;
        this.purchase_type = purchase_type;
    }


    //查詢訂閱型商品
    private void queratSubSku() {
        // Asks for subscription details of SKU_GAS and keeps only the first result. A non-OK
        // response code leaves the callback doing nothing.
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_GAS);
        builder.setType(BillingClient.SkuType.SUBS).setSkusList(skuList);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                int result = billingResult.getResponseCode();
                if (result == BillingClient.BillingResponseCode.OK) {
                    // An OK response with no details means the id is unknown. The failure is
                    // tracked, the pay callback gets a failure code, and the hosting activity is
                    // finished.
                    if (skuDetailsList == null || skuDetailsList.size() < 1) {
                        EventTracker.trackPayFailed("", CurrencyBean.KRW_TYPE, "", 1, "", "google not found sku");
                        PayCallBack mCallBack = PayDelegate.mCallBack;
                        if (mCallBack != null) {
                            mCallBack.onPayFailure("100022", "Please check your skuId.");
                        }
                        mActivity.finish();
                        return;
                    }
                    // Stored under SKU_GAS rather than the returned item's own id, so
                    // launchBillingFlow(SKU_GAS) finds it.
                    mSkuDetailsMap.put(SKU_GAS, skuDetailsList.get(0));
                    querySubsPurchase();
                }
            }
        });
    }

    private void queryInAppSku() {
        // Asks for in-app details of SKU_GAS, caches every returned item under its own id, and
        // then reports owned purchases. Any non-OK code is tracked with that code, shown as a
        // toast, and ends the activity.
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_GAS);
        builder.setType(BillingClient.SkuType.INAPP).setSkusList(skuList);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                int result = billingResult.getResponseCode();
                if (result == BillingClient.BillingResponseCode.OK) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    queryPurchases();
                } else {
                    EventTracker.trackPayFailed("", CurrencyBean.KRW_TYPE, "", 1, SKU_GAS, "querySkuDetailsAsync: " + billingResult.getResponseCode());
                    ToastUtils.show(mActivity, "google service fail ");
                    mActivity.finish();
                }
            }
        });
    }

    private void queryPurchases() {
        // Reads the in-app purchases the client already knows and hands the list, or null when
        // there is no result object, to onQueryPurchasesFinished.
        Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (mBillingListener != null) {
            if (purchaseResult != null) {
                mBillingListener.onQueryPurchasesFinished(purchaseResult.getPurchasesList());
            } else {
                mBillingListener.onQueryPurchasesFinished(null);
            }
        } else {
            ToastUtils.show(mActivity, "Pay exception,Please back to game.");
            EventTracker.trackPayFailed("", CurrencyBean.KRW_TYPE, "", 1, "", "mBillingListener is null ");
        }
    }

    /**
     * Reports subscriptions only when there is a first purchase that is not yet acknowledged. For
     * example, a single subscription that is already acknowledged produces
     * onQueryPurchasesFinished(null), the same as having none.
     */
    private void querySubsPurchase() {
        //訂閱驗證
        if (areSubscriptionsSupported()) {
            Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (mBillingListener != null) {
                if (purchaseResult != null && purchaseResult.getPurchasesList() != null && purchaseResult.getPurchasesList().size() > 0) {
                    if (!purchaseResult.getPurchasesList().get(0).isAcknowledged()) {
                        mBillingListener.onQueryPurchasesFinished(purchaseResult.getPurchasesList());
                    } else {
                        mBillingListener.onQueryPurchasesFinished(null);
                    }
                } else {
                    //無有效訂單回傳給游戲那邊
                    mBillingListener.onQueryPurchasesFinished(null);
                }
            } else {
                ToastUtils.show(mActivity, "Pay exception,Please back to game.");
                EventTracker.trackPayFailed("", CurrencyBean.KRW_TYPE, "", 1, "", "mBillingListener is null ");
            }

        } else {
            // On devices without subscription support the activity is finished and the global pay
            // callback receives a failure code.
            mActivity.finish();
            PayDelegate.mCallBack.onPayFailure("100021", "UnSupport subscriptionPurchase.");
        }
    }

    /**
     * 確認購買，結果回傳給 onAcknowledge
     *
     * @param purchase 要確認的購買
     */
    public void acknowledgePurchase(final Purchase purchase) {
        // Builds the request from the purchase token alone; the billing result is passed unchanged
        // to onAcknowledge.
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
                mBillingListener.onAcknowledge(responseCode);
            }
        });
    }


    public boolean areSubscriptionsSupported() {
        // Returns true only for an OK response code; any other code is logged as a warning and
        // returns false.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * @param purchaseToken 一次型商品、訂閱型商品消耗
     */
    public void consumeAsync(String purchaseToken) {
        // The response carries the token back, so the listener can match the integer result code
        // to the purchase it consumed.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
                mBillingListener.onConsumeFinished(purchaseToken, responseCode.getResponseCode());
            }
        };
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(consumeParams, listener);

    }

    public void destroy() {
        // The connection is ended, and the reference cleared, only when the client reports ready;
        // otherwise the client is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Pending purchases are enabled, and this object is registered as the PurchasesUpdatedListener
     * so that flow results reach onPurchasesUpdated below.
     */
    public void init(Activity activity, BillingListener billingListener) {
        mActivity = activity;
        mBillingListener = billingListener;
        //購買流程的結果會回傳給 onPurchasesUpdated
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup notifies the listener and starts the product query; any other
                // setup code produces no callback.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mBillingListener.onBillingClientSetupFinished(BillingClient.BillingResponseCode.OK);
                    if (purchase_type == 1) {
                        queryInAppSku();
                    } else {
                        queratSubSku();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is reported through the same setup callback with -1, which the
                // listener must tell apart from the OK code.
                mBillingListener.onBillingClientSetupFinished(-1);
            }
        });
    }

    public void launchBillingFlow(String sku) {
        try {
            // Uses the cached details for the given id. Any exception from building or launching
            // is shown as a toast and logged instead of being thrown; the purchase outcome arrives
            // later in onPurchasesUpdated.
            flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(sku))
                    .build();
            billingClient.launchBillingFlow(mActivity, flowParams);
        } catch (Exception e) {
            ToastUtils.show(mActivity, e.getMessage());
            e.printStackTrace();
            AppLogger.error(e.getMessage());
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
        // Passes the result and purchases straight through, with no filtering or verification at
        // this level.
        mBillingListener.onPurchasesUpdated(responseCode, purchases);
    }

}
