package com.zenvatra.gpknt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.solmera.pay.PayCenterActivity;
import com.solmera.pay.google.billing.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.standin.BackendServer;

/** J4 pay from the game, S2 rewards, S5 the upgrade offer after a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /** The script's 8 fields: role id, role name, server id, product name, product id, price, order id, extra. */
    private static final String PAY = "r1;Hero;s1;Gems;gems_100;0.99;A1;lv#9";
    /**
     * Response code 0 is the billing library's OK.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    /**
     * A field initialiser is enough here: JUnit builds a new test instance, and so a new host, for
     * every test method.
     */
    private final GameHost host = GameHost.start();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void payFromGameCreatesOrderAndOpensPlayBilling() {
        initAndLogin();
        // A 9th field, when given, is the game's notify url. It reaches the order as
        // app_callback_url.
        Activity page = payScreen(PAY + ";" + host.server.baseUrl() + "game/notify"); // 9th: notify url

        BackendServer.Order order = host.server.orders().get(0);
        assertEquals("gems_100", order.productId);
        assertEquals(host.server.user("guest10001").id, order.params.get("openuid"));
        // The extra lv#9 reaches the order as lv%7C9: '#' becomes '|', which is then
        // percent-encoded.
        assertEquals("r1 Hero s1 A1 0.99 lv%7C9 " + host.server.baseUrl() + "game/notify",
                String.join(" ", param(order, "uid", "app_user_name", "sid", "app_order_id", "pay_rmb",
                        "app_extra1", "app_callback_url")));
        // Play billing answers "unavailable" here: the page waits for the store, the game is told nothing
        assertFalse(page.isFinishing());
        // No purchase means the page neither closes nor shows the success toast.
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void storePurchaseIsSentConsumedCheckedAndTheGameToldItPaid() throws Exception {
        initAndLogin();
        PlayStore store = buy();
        BackendServer.Order order = host.server.orders().get(0);
        assertTrue(order.purchaseData.contains("\"purchaseToken\":\"token-1\""));
        // The purchase is on the order, but the order stays unchecked until the store confirms the
        // consume.
        assertFalse(order.checked);

        // Answering the consume is what lets the SDK check the order and report success.
        store.consumed.onConsumeResponse(OK, "token-1");
        host.waitFor(() -> order.checked);
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The upgrade offer appears only when switch_upgrade_account is on in the server config.
        assertNull("no upgrade offer with the switch off", host.dialog());
    }

    @Test
    public void guestIsOfferedTheAccountUpgradeAfterAPaidPurchase() throws Exception {
        host.server.config().addProperty("switch_upgrade_account", "1");
        initAndLogin();
        buy().consumed.onConsumeResponse(OK, "token-1");
        host.waitFor(() -> host.server.orders().get(0).checked);

        host.click("ky_button_confirm"); // the upgrade offer on top
        assertEquals(View.VISIBLE, host.view("key_fragment_upgrade_top").getVisibility()); // the guest's upgrade page
    }

    @Test
    public void payMistakesAreRefusedWithTheirMessages() {
        host.script("pay", PAY);
        assertTrue(ShadowToast.showedToast("Sdk has not init"));
        host.initGame();
        host.script("pay", PAY);
        assertTrue(ShadowToast.showedToast("Not logged in"));

        host.guestLogin();
        // Each case blanks exactly one field, so every message shows up whichever order the SDK
        // checks them in.
        for (String[] mistake : new String[][]{{";Hero;s1;Gems;gems_100;0.99;A1;x", "Role id cannot be empty."},
                {"r1;Hero;s1;;gems_100;0.99;A1;x", "Product Id or product name cannot be empty."},
                {"r1;Hero;s1;Gems;gems_100;0.99;;x", "App order id cannot be empty."},
                {"r1;Hero;s1;Gems;;0.99;A1;x", "Pay amount cannot be empty."},
                {"r1;Hero;;Gems;gems_100;0.99;A1;x", "Server ID cannot be empty."}}) {
            host.script("pay", mistake[0]);
            assertTrue(mistake[1], ShadowToast.showedToast(mistake[1]));
        }
        // Refused pays create no order and never start the pay page.
        assertTrue(host.server.orders().isEmpty());
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void sendRewardPlacesAGiftOrderAndReportsTheAnswer() {
        initAndLogin();
        List<String> answers = reward(payInfo("G1"));
        host.waitFor(() -> !answers.isEmpty());
        assertEquals("[10003 No gift bag to distribute.]", answers.toString());
        BackendServer.Order order = host.server.orders().get(0);
        assertTrue(order.gift);
        assertEquals("gems_100 G1", String.join(" ", param(order, "product_id", "app_order_id")));
    }

    @Test
    public void rewardMistakesAreReportedWithTheirMessages() {
        host.initGame();
        // Before login, the refusal is already reported by the time the main looper is idle.
        assertEquals("[10000 You haven't signed in yet]", reward(payInfo("G1")).toString());

        host.guestLogin();
        KyPayInfo noProduct = payInfo("G1");
        // An empty product id gets past the SDK but fails at the server: no order is stored and
        // the answer is 10006.
        noProduct.pay_id = "";
        List<String> answers = reward(noProduct);
        host.waitFor(() -> !answers.isEmpty());
        assertEquals("[10006 Failed to place order]", answers.toString());
        assertTrue(host.server.orders().isEmpty());
    }

    // ---- helpers ----

    private void initAndLogin() {
        host.initGame();
        host.guestLogin();
    }

    /** The game pays; the pay page the SDK starts is launched and waits for the order and Play billing. */
    private Activity payScreen(String message) {
        host.script("pay", message);
        Activity page = host.started(PayCenterActivity.class);
        // the page's loading view goes once the stand-in's order is back
        host.waitFor(() -> !host.server.orders().isEmpty() && host.dialog() == null);
        return page;
    }

    /** Opens the pay page, then plays the store: it takes the page's billing calls and hands it a purchase. */
    private PlayStore buy() throws Exception {
        // Eight fields with an empty last one: the game sends no extra.
        payScreen("r1;Hero;s1;Gems;gems_100;0.99;A1;"); // a game that sends no extra: the last field is empty
        PlayStore store = new PlayStore();
        // billingManager is static on the pay page, hence the null owner.
        BillingManager manager = (BillingManager) field(PayCenterActivity.class, null, "billingManager");
        // After this swap, the manager's consume request lands in PlayStore instead of Google
        // Play.
        setField(manager, "billingClient", store);
        // This plays Play's purchase callback directly with a purchased item (state 0) for the
        // order's product.
        manager.onPurchasesUpdated(OK, Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":"
                + "\"com.zenvatra.gpknt\",\"productId\":\"gems_100\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\"}", "signature-1")));
        // Wait until the purchase has reached the server and the consume has been requested, so
        // the test can answer the consume.
        host.waitFor(() -> host.server.orders().get(0).sent && store.consumed != null);
        return store;
    }

    private static KyPayInfo payInfo(String orderId) {
        KyPayInfo info = new KyPayInfo();
        info.role_id = "r1";
        info.role_name = "Hero";
        info.server_id = "s1";
        info.product_name = "Gems";
        info.pay_id = "gems_100";
        info.pay_amount = "0.99";
        info.app_order_id = orderId;
        info.notify_url = info.app_extra1 = info.app_extra2 = "";
        return info;
    }

    private List<String> reward(KyPayInfo info) {
        List<String> answers = new ArrayList<>();
        // The callback may run after the server answers, so callers that expect an answer wait for
        // the list to fill.
        SolmeRaSdk.sendReward(info, (code, msg) -> answers.add(code + " " + msg));
        host.idle();
        return answers;
    }

    /**
     * Values come back in the order of the keys, so the joined string lines up with the keys
     * given.
     */
    private static List<String> param(BackendServer.Order order, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(order.params.get(key));
        }
        return values;
    }

    private static Object field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so a renamed field fails the test
            // instead of being skipped.
            throw new AssertionError(e);
        }
    }

    private static void setField(Object owner, String name, Object value) {
        try {
            // getDeclaredField on the runtime class finds only fields declared by that exact
            // class, not by its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The test playing Google Play: it keeps what the app asks to consume, and answers only when the test does. */
    private static class PlayStore extends BillingClient {
        /**
         * Holds the consume listener without calling it, so the test decides when, and whether,
         * the consume completes.
         */
        ConsumeResponseListener consumed;

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            consumed = listener;
        }

        /**
         * 2 is BillingClient.ConnectionState.CONNECTED. Together with isReady, the store reports
         * itself connected.
         */
        @Override public int getConnectionState() { return 2; }
        @Override public boolean isReady() { return true; }
        @Override public BillingResult isFeatureSupported(String feature) { return OK; }
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return OK; }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
        @Override public void startConnection(BillingClientStateListener l) { }
    }
}
