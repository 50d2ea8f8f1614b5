/*
 * Callback contract for the billing manager, reporting connection setup, purchase flow results,
 * queried purchases, consumption and acknowledgement back to the caller.
 */
package com.solmera.pay.google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {

    void onBillingClientSetupFinished(int responseCode);

    void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases);

    void onQueryPurchasesFinished(List<Purchase> purchases);

    void onConsumeFinished(String token, int responseCode);

    void onAcknowledge(BillingResult responseCode);
}
