/*
 * Tests the checkout screen, PayCenterActivity, opened with the intent TestShop.checkout builds
 * from the signed-in account's cart. open builds the screen, waits until its progress indicator is
 * gone, then reads and drops the activities started while it loaded, so each test sees only what
 * its own taps start. Results are checked on both sides: the amounts and controls on screen, and
 * the orders, cart and account held by the Store that setUp takes from ShopServer. The payment
 * screens the checkout opens are built from the started intents and driven separately, and
 * assertUnpaid checks the unpaid outcome on PaySatatusActivity.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jm.android.jumei.alipay.AliPayActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The checkout: placing the order with the chosen way of paying, the checks on the address and
 * the invoice before anything is sent, and paying from the balance, which the server lets go on
 * only after the mobile was verified.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {

    private Application app;
    /**
     * The server's store, read directly for orders, carts and addresses and written for cards,
     * envelopes and cart lines.
     */
    private Store store;
    /**
     * Null when no screen is open or after submitWith has destroyed it, which tearDown checks.
     */
    private ActivityController<PayCenterActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        store = ShopServer.store();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PayCenterActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(PayCenterActivity.class, intent).setup();
        final PayCenterActivity payCenter = controller.get();
        // The progress shows while the checkout loads, so its absence marks the screen as filled.
        TestShop.waitFor(() -> !payCenter.isProgressShowing());
        // Result discarded: this drops intents started while loading.
        TestShop.startedActivities();
        return payCenter;
    }

    @Test
    public void submitPlacesAnUnpaidOrderAndOpensTheChosenPayScreen() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_pay_user", "SKU1004A", "2");
        PayCenterActivity payCenter = open(TestShop.checkout());
        // Under the free shipping line the store adds its delivery fee.
        assertEquals("￥108.0", text(payCenter, ViewIds.tv_PayTotoalPrice));

        payCenter.findViewById(ViewIds.gosubmit_order).performClick();
        final List<Intent> started = new java.util.ArrayList<Intent>();
        TestShop.waitFor(() -> {
            started.addAll(TestShop.startedActivities());
            return !started.isEmpty();
        });

        List<Store.Order> orders = store.orders(a);
        assertEquals(1, orders.size());
        // Totals are whole cents: the ￥108.0 shown on screen is 10800 here.
        assertEquals(10800, orders.get(0).total());
        assertEquals("unpaid", orders.get(0).paymentStatus);
        // No channel was tapped, so this is the one the checkout preselects.
        assertEquals("AlipayMobileApp", orders.get(0).paymentMethod);
        // Placing the order empties the account's cart.
        assertTrue(store.cart(a.uid).lines.isEmpty());
        assertEquals(AliPayActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The payment screen receives the new order's id.
        assertEquals(orders.get(0).id, started.get(0).getStringExtra("order_id"));
    }

    @Test
    public void theAddressRowOpensTheAddressList() throws Exception {
        TestShop.signInWithCart("checkout_address_user", "SKU1004A", "1");
        PayCenterActivity payCenter = open(TestShop.checkout());
        // The address row, where it shows the address.
        TestShop.tap(payCenter, payCenter.findViewById(ViewIds.user_info));
        Intent list = TestShop.startedActivities().get(0);
        assertEquals(DeliveryAddressActivity.class.getName(), list.getComponent().getClassName());
        // The address list is opened with the IncomeType extra "nml".
        assertEquals("nml", list.getStringExtra("IncomeType"));
    }

    private static String text(PayCenterActivity payCenter, int id) {
        return ((android.widget.TextView) payCenter.findViewById(id)).getText().toString();
    }

    @Test
    public void theCashCardAndTheRedEnvelopeOnTheCartAreTakenOffTheAmountShown() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_discount_user", "SKU1001A", "1", "SKU1003R", "1");
        // Card PC30 and envelope RE5 are applied on the server before the screen opens, so the
        // checkout reads them along with the cart.
        store.usePromoCard(a, "PC30");
        store.useRedEnvelope(a, "RE5");
        PayCenterActivity payCenter = open(TestShop.checkout());
        assertEquals("￥30.00", text(payCenter, ViewIds.promo_cardno));
        assertEquals("￥5.00", text(payCenter, ViewIds.redpaket_amount_text));
        // The discount line is the sum of the two: 30.00 + 5.00 = 35.00.
        assertEquals("￥35.00", text(payCenter, ViewIds.pc_order_discount_price));
        assertEquals("￥293.0", text(payCenter, ViewIds.tv_PayTotoalPrice));

        payCenter.findViewById(ViewIds.gosubmit_order).performClick();
        TestShop.waitFor(() -> !store.orders(a).isEmpty());
        // The placed order's 29300 cents match the ￥293.0 shown, so the server takes off the same
        // discount.
        assertEquals(29300, store.orders(a).get(0).total());
    }

    @Test
    public void aCashCardUsedAndThenCanceledLeavesItsLineAtZero() throws Exception {
        TestShop.signInWithCart("checkout_card_cancel_user", "SKU1001A", "1");
        PayCenterActivity payCenter = open(TestShop.checkout());
        TestShop.tap(payCenter, payCenter.findViewById(ViewIds.pco_useBtn));
        // The use button starts the card list for a result; the shadow hands back that intent.
        ShadowActivity.IntentForResult asked = shadowOf(payCenter).getNextStartedActivityForResult();
        // Robolectric does not launch started activities itself, so the card screen is built from
        // that intent here.
        ActivityController<CashCouponActivity> cards = Robolectric.buildActivity(CashCouponActivity.class, asked.intent).setup();
        TestShop.waitFor(() -> cards.get().cashCouponList.getChildCount() > 0);
        // Picking the first card asks for confirmation, which is answered yes below.
        TestShop.tap(cards.get(), cards.get().cashCouponList.getChildAt(0));
        TestShop.waitFor(() -> TestShop.lastDialogMessage() != null);
        TestShop.answer(true);
        // Feeds the card screen's result code and intent back to the pay center as if that screen
        // had returned.
        shadowOf(payCenter).receiveResult(asked.intent,
                shadowOf(cards.get()).getResultCode(),
                shadowOf(cards.get()).getResultIntent());
        cards.pause().stop().destroy();
        // Waits for the reload after the card: progress gone, an amount in the card line and the
        // cancel button shown.
        TestShop.waitFor(() -> !payCenter.isProgressShowing() && !"".equals(text(payCenter, ViewIds.promo_cardno))
                && payCenter.findViewById(ViewIds.pco_cancelBtn).isShown());
        assertNotEquals("￥0.00", text(payCenter, ViewIds.promo_cardno));

        // Canceling the card brings back the use button and sets the card line back to ￥0.00.
        TestShop.tap(payCenter, payCenter.findViewById(ViewIds.pco_cancelBtn));
        TestShop.waitFor(() -> !payCenter.isProgressShowing() && payCenter.findViewById(ViewIds.pco_useBtn).isShown());
        assertEquals("￥0.00", text(payCenter, ViewIds.promo_cardno));
    }

    /** Opens the pay center from the cart, taps a way of paying and submits; returns the screen started. */
    private Intent submitWith(int paymentLayout) throws Exception {
        // Each call opens a new pay center, so a test can submit twice from a refilled cart.
        PayCenterActivity payCenter = open(TestShop.checkout());
        payCenter.findViewById(paymentLayout).performClick();
        payCenter.findViewById(ViewIds.gosubmit_order).performClick();
        final List<Intent> started = new java.util.ArrayList<Intent>();
        // addAll is true only when it added intents, which already makes the list non-empty.
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()) && !started.isEmpty());
        // Destroyed and nulled here so a second submitWith can replace it and tearDown skips it.
        controller.pause().stop().destroy();
        controller = null;
        return started.get(0);
    }

    /** The status screen started with the intent shows the order unpaid. */
    static void assertUnpaid(Intent status) throws Exception {
        // Package-visible and static; builds the status screen from the intent the payment flow
        // started.
        ActivityController<PaySatatusActivity> c = Robolectric.buildActivity(PaySatatusActivity.class, status).setup();
        try {
            // Polls until the title reads "支付失败"; the finally block destroys the screen even when
            // the wait fails.
            TestShop.waitFor(() -> "支付失败".equals(c.get().titleView.getText().toString()));
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void tenpayAndTheWebPaymentEndUnpaidOnTheStatusScreen() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_tenpay_user", "SKU1004A", "1");
        Intent tenpay = submitWith(ViewIds.payment_tencentpay_layout);
        assertEquals(TenpayPayActivity.class.getName(), tenpay.getComponent().getClassName());
        ActivityController<TenpayPayActivity> t = Robolectric.buildActivity(TenpayPayActivity.class, tenpay).setup();
        // The Tenpay screen reports the user's cancel in a dialog, and confirming it starts the
        // status screen.
        TestShop.waitFor(() -> "用户取消支付".equals(TestShop.lastDialogMessage()));
        TestShop.answer(true);
        Intent status = TestShop.startedActivities().get(0);
        t.pause().stop().destroy();
        // The status intent carries the id of the order just placed.
        assertEquals(store.orders(a).get(0).id, status.getStringExtra("order_id"));
        assertUnpaid(status);

        // The first order emptied the cart, so one unit is added back before the second submit.
        store.addToCart(a.uid, ShopServer.catalog().sku("SKU1004A"), 1);
        Intent wap = submitWith(ViewIds.payment_alipay_web_layout);
        assertEquals(com.jm.android.jumei.alipay.WapPayActivity.class.getName(), wap.getComponent().getClassName());
        ActivityController<com.jm.android.jumei.alipay.WapPayActivity> w =
                Robolectric.buildActivity(com.jm.android.jumei.alipay.WapPayActivity.class, wap).setup();
        // The page is a Tencent smtt WebView; its getView gives the platform WebView whose shadow
        // records the loaded URL.
        android.webkit.WebView page = ((com.tencent.smtt.sdk.WebView) w.get().findViewById(ViewIds.wapView)).getView();
        TestShop.waitFor(() -> org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl() != null);
        // The expected id comes from store.orders(a).get(0), which here has to be the order this
        // second submit placed.
        assertEquals(ShopServer.url() + "/cart/wap_pay_page?order_id=" + store.orders(a).get(0).id,
                org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        // Drops earlier intents so the next read returns what the complete button starts.
        TestShop.startedActivities();
        // The complete button ends the web payment and opens the status screen.
        w.get().findViewById(ViewIds.complete).performClick();
        status = TestShop.startedActivities().get(0);
        w.pause().stop().destroy();
        assertUnpaid(status);
    }

    @Test
    public void cashOnDeliveryIsOfferedInACityThatHasItAndEndsOnTheSubmittedScreen() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_cod_user", "SKU1004A", "3");
        // A Beijing address is set on the account's first address before the checkout loads it.
        store.addresses(a.uid).get(0).address = "北京市东城区北京站东街一号";
        // The app reads the cities at its start.
        com.jm.android.jumei.cache.CodCityCache.getInstance().loadConfig(app);
        Intent submitted = submitWith(ViewIds.payment_cod_layout);
        // Cash on delivery opens no payment screen; the checkout goes straight to the submitted
        // screen.
        assertEquals(SubmitOrderSuccessActivity.class.getName(), submitted.getComponent().getClassName());
        ActivityController<SubmitOrderSuccessActivity> c = Robolectric.buildActivity(SubmitOrderSuccessActivity.class, submitted).setup();
        assertEquals("订单已提交！", ((android.widget.TextView) c.get().findViewById(ViewIds.submitordersuccess_title)).getText().toString());
        c.pause().stop().destroy();
        assertEquals("COD", store.orders(a).get(0).paymentMethod);
        assertEquals("unpaid", store.orders(a).get(0).paymentStatus);
    }

    @Test
    public void noAddressOrNoInvoiceCompanyStopsTheSubmit() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_check_user", "SKU1004A", "1");
        Intent intent = TestShop.checkout();

        // Without the address extra the checkout has no address to send.
        intent.removeExtra("addressObj");
        PayCenterActivity payCenter = open(intent);
        payCenter.findViewById(ViewIds.gosubmit_order).performClick();
        // The submit stops at this toast.
        assertEquals("您尚未添加收货地址", TestShop.lastToast());
        // This first screen is destroyed before open replaces the controller.
        controller.pause().stop().destroy();

        payCenter = open(TestShop.checkout());
        // The invoice is ticked and the company title chosen, with no name entered.
        payCenter.invoiceCheckBox.setChecked(true);
        payCenter.findViewById(ViewIds.invoice_unit_btn).performClick();
        payCenter.findViewById(ViewIds.gosubmit_order).performClick();
        // This refusal appears as the invoice field's hint rather than as a toast.
        assertEquals("请输入正确的单位名称", ((EditText) payCenter.invoiceEditText).getHint().toString());
        // Neither refusal reached the server, so no order exists.
        assertTrue(store.orders(a).isEmpty());
    }

    /**
     * Gives the account a balance, chooses the pay center's balance row and submits; returns the
     * screen the pay center opens.
     */
    private Intent submitFromTheBalance(Store.Account a) throws Exception {
        // The balance is set on the account before open, so the checkout loads with it.
        a.balance = 5000;
        PayCenterActivity payCenter = open(TestShop.checkout());
        // The balance row must be visible before it can be chosen.
        assertEquals(android.view.View.VISIBLE, payCenter.findViewById(ViewIds.balance_lay).getVisibility());
        payCenter.findViewById(ViewIds.balance_lay).performClick();

        payCenter.findViewById(ViewIds.gosubmit_order).performClick();
        final List<Intent> started = new java.util.ArrayList<Intent>();
        TestShop.waitFor(() -> {
            started.addAll(TestShop.startedActivities());
            return !started.isEmpty();
        });
        return started.get(0);
    }

    @Test
    public void payingFromTheBalanceGoesToTheMobileVerificationFirst() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_balance_user", "SKU1004A", "1");
        a.mobile = "13911112222";
        Intent verify = submitFromTheBalance(a);
        // No order exists yet: the mobile verification comes first.
        assertTrue(store.orders(a).isEmpty());
        assertEquals(PayVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // The verify screen receives the account's mobile.
        assertEquals("13911112222", verify.getStringExtra("mobile"));
    }

    @Test
    public void anAccountWithoutAMobileIsSentToBindOneBeforePayingFromTheBalance() throws Exception {
        Store.Account a = TestShop.signInWithCart("checkout_bind_user", "SKU1004A", "1");
        // With no mobile set, the checkout goes to the binding screen, again without placing an
        // order.
        assertEquals(PayBindMobileActivity.class.getName(), submitFromTheBalance(a).getComponent().getClassName());
        assertTrue(store.orders(a).isEmpty());
    }
}
