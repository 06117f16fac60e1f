package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.jm.android.jumei.handler.AlipaySignHandler;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * Paying: the Alipay stand-in answers unpaid unless the test sets it paid, and the app branches
 * on its answer; the status screen shows what the server says of the order; the verification
 * the server asks for before a balance payment, with its picture code.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Read in tearDown: a test stores its activity controller here so the screen is destroyed even
     * when an assertion fails partway.
     */
    private Application app;
    private Store store;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        store = ShopServer.store();
        // The paid flag is static and outlives a test, so it is reset here and again in tearDown
        // to keep one test's paid answer from reaching the next.
        PayTask.setPaid(false);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        // Null when the test built no screen through this field.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private Store.Order placeOrder(String name) throws Exception {
        // One SKU1004A goes in the cart, and the order is submitted to the account's first
        // address; get(0) throws if the account has no address.
        Store.Account a = TestShop.signInWithCart(name, "SKU1004A", "1");
        return store.submitOrder(a, store.addresses(a.uid).get(0).id);
    }

    @Test
    public void theAlipayAnswerDecidesBetweenPaidAndFailed() throws Exception {
        Store.Account a = TestShop.signInWithCart("pay_alipay_user", "SKU1004A", "1");
        Intent checkout = TestShop.checkout();
        Store.Order order = store.submitOrder(a, store.addresses(a.uid).get(0).id);
        // The pay center is built on the checkout intent, but the order used below comes from the
        // store directly rather than from a submit on this screen.
        ActivityController<PayCenterActivity> c = Robolectric.buildActivity(PayCenterActivity.class, checkout).setup();
        controller = c;
        PayCenterActivity payCenter = c.get();
        // The task below works from this field, so it is set to the submitted order.
        payCenter.orderIdValue = order.id;
        AlipaySignHandler sign = new AlipaySignHandler();
        sign.signInfo = "order_id=" + order.id;
        // Called only to drop earlier starts, so the list read after the task begins with the
        // screen the task opens.
        TestShop.startedActivities();

        new AlipayPayTask(payCenter, sign).run();
        // Paid is still false, so the failure toast is expected.
        TestShop.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Intent> started = TestShop.startedActivities();
        // After a failure, the first screen started is the status screen for the same order id.
        assertEquals(PaySatatusActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(order.id, started.get(0).getStringExtra("order_id"));

        PayTask.setPaid(true);
        new AlipayPayTask(payCenter, sign).run();
        TestShop.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStatusScreenShowsTheServersPaymentOfTheOrder() throws Exception {
        Store.Order order = placeOrder("pay_status_user");
        ActivityController<PaySatatusActivity> c = Robolectric.buildActivity(PaySatatusActivity.class,
                new Intent(app, PaySatatusActivity.class).putExtra("order_id", order.id)).setup();
        controller = c;
        final PaySatatusActivity status = c.get();
        // The adapter is set only once the status has arrived, so this is the point where the
        // server's answer is shown.
        TestShop.waitFor(() -> status.statusListView.getAdapter() != null);
        // A freshly submitted order is unpaid, which the title reports as a failure with one row
        // in the list.
        assertEquals("支付失败", status.titleView.getText().toString());
        assertEquals(1, status.statusListView.getAdapter().getCount());

        // Paid elsewhere: the next look shows it paid.
        order.paymentStatus = "paid";
        // The test changes the order object the store returned and then asks the screen to look
        // again, so the title is expected to follow what the server now reports.
        status.refreshPayStatus();
        TestShop.waitFor(() -> "支付成功".equals(status.titleView.getText().toString()));
    }

    @Test
    public void theVerificationNeedsTheRightPictureCodeAndSmsCode() throws Exception {
        Store.Account a = TestShop.signInWithCart("pay_verify_user", "SKU1004A", "1");
        // The mobile is put on the account so the SMS code the screen requests is recorded under
        // the same number.
        a.mobile = "13922223333";
        ActivityController<PayVerifyActivity> c = Robolectric.buildActivity(PayVerifyActivity.class,
                new Intent(app, PayVerifyActivity.class).putExtra("mobile", a.mobile)).setup();
        controller = c;
        final PayVerifyActivity verify = c.get();
        // The screen loads with a progress dialog. A click made before it closes is not relied on.
        TestShop.waitFor(() -> !verify.isProgressShowing());
        verify.findViewById(ViewIds.tv_getpass).performClick();
        // The code exists once the server has issued it, and the progress closing means the screen
        // has handled the reply.
        TestShop.waitFor(() -> store.lastCode("bind", a.mobile) != null && !verify.isProgressShowing());
        String sms = store.lastCode("bind", a.mobile);

        ((EditText) verify.findViewById(ViewIds.et_PassValue)).setText(sms);
        // The SMS code is right but the picture code is a fixed wrong guess, so the refusal can
        // only come from the picture code.
        verify.imgCodeEdit.setText("WXYZ");
        verify.findViewById(ViewIds.tv_bindmobile).performClick();
        TestShop.waitFor(() -> "图片验证码错误".equals(TestShop.lastDialogMessage()));

        // The store keeps the last picture code under the account's uid, so this is the code the
        // screen was shown.
        verify.imgCodeEdit.setText(store.lastCode("image", a.uid));
        verify.findViewById(ViewIds.tv_bindmobile).performClick();
        TestShop.waitFor(verify::isFinishing);
        // The result code 1002 is the one the screen sets on success, and the server marks the
        // account verified in its settings.
        assertEquals(1002, org.robolectric.Shadows.shadowOf(verify).getResultCode());
        assertEquals("1", a.settings.get("pay_verified"));
    }

    @Test
    public void theRedEnvelopeCheckShowsARefusalAndClosesOnTheRightCodes() throws Exception {
        Store.Account a = TestShop.signIn("pay_red_envelope_user");
        ActivityController<RedEnvelopeSMSVerifyActivity> c = Robolectric.buildActivity(RedEnvelopeSMSVerifyActivity.class,
                new Intent(app, RedEnvelopeSMSVerifyActivity.class).putExtra("hash_id", "d160501p1001")).setup();
        controller = c;
        final RedEnvelopeSMSVerifyActivity verify = c.get();
        // The screen asks for a picture code when it opens, and the store holds one for this uid
        // once that request has arrived.
        TestShop.waitFor(() -> store.lastCode("image", a.uid) != null);
        TestShop.type(verify, ViewIds.phone_num_edittext, "13955556666");
        TestShop.tap(verify, verify.findViewById(ViewIds.obtain_verify_number_text));
        TestShop.waitFor(() -> "校验码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code is recorded under the red_envelope kind and the typed number, not the uid.
        TestShop.type(verify, ViewIds.verify_number_edittext, store.lastCode("red_envelope", "13955556666"));

        String shown = store.lastCode("image", a.uid);
        // The wrong code is chosen so it can never equal the one shown: a shown WXYZ gets ABCD,
        // and anything else gets WXYZ.
        TestShop.type(verify, ViewIds.image_code_edittext, "WXYZ".equals(shown) ? "ABCD" : "WXYZ");
        verify.findViewById(ViewIds.complete_verify_textview).performClick();
        TestShop.waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal brings a new picture code.
        TestShop.waitFor(() -> !shown.equals(store.lastCode("image", a.uid)));

        // The fresh picture code issued after the refusal is read again and typed, together with
        // the SMS code already typed.
        TestShop.type(verify, ViewIds.image_code_edittext, store.lastCode("image", a.uid));
        verify.findViewById(ViewIds.complete_verify_textview).performClick();
        TestShop.waitFor(verify::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // Success both toasts and closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(verify).getResultCode());
    }

    /**
     * The action a test performs on a screen that next has started. It may throw, so waits and
     * assertions can run inside it.
     */
    interface Tap {
        void on(Activity screen) throws Exception;
    }

    /** Starts the screen of the intent, lets the user tap, and returns the next screen it starts. */
    private Intent next(Intent intent, Tap tap) throws Exception {
        // The activity class is found by name from the intent's component, so next only accepts
        // intents with an explicit component.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // The finally block destroys the screen whether the tap succeeds or fails, so no screen
        // from a chained journey is left running.
        try {
            // Drops earlier starts so that only screens opened by the tap are collected.
            TestShop.startedActivities();
            tap.on(c.get());
            final List<Intent> started = new java.util.ArrayList<Intent>();
            // The list accumulates across polls: addAll is true only when a poll brings new
            // intents, and the wait ends on the first poll that adds any.
            TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()) && !started.isEmpty());
            return started.get(0);
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void theOverseasPayCenterEndsUnpaidAndItsStatusScreenOffersTheOverseasChannels() throws Exception {
        // SKU1008A is the product these overseas tests check out.
        Store.Account a = TestShop.signInWithCart("pay_overseas_user", "SKU1008A", "1");
        // The pay center is waited on until its loading ends, then the Alipay web channel is
        // chosen and the order submitted.
        Intent wap = next(TestShop.checkout(), center -> {
            TestShop.waitFor(() -> !((JuMeiBaseActivity) center).isProgressShowing());
            center.findViewById(ViewIds.payment_alipay_web_layout).performClick();
            center.findViewById(ViewIds.gosubmit_order).performClick();
        });
        // The submitted order is the account's first, and its id is the one the pay page URL must
        // carry.
        String id = store.orders(a).get(0).id;
        assertEquals(com.jm.android.jumei.alipay.GlobalWapPayActivity.class.getName(), wap.getComponent().getClassName());
        Intent status = next(wap, page -> {
            // The screen's WebView wraps a platform WebView, and the Robolectric shadow of that
            // inner view records the last URL it loaded.
            android.webkit.WebView view = ((com.tencent.smtt.sdk.WebView) page.findViewById(ViewIds.wapView)).getView();
            TestShop.waitFor(() -> (ShopServer.url() + "/cart/wap_pay_page?order_id=" + id)
                    .equals(org.robolectric.Shadows.shadowOf(view).getLastLoadedUrl()));
            // Complete is tapped without any payment having been made, so the status screen that
            // follows reads the order as unpaid.
            page.findViewById(ViewIds.complete).performClick();
        });
        Intent repay = next(status, screen -> {
            TestShop.waitFor(() -> "支付失败".equals(((android.widget.TextView) screen.findViewById(ViewIds.title)).getText().toString()));
            TestShop.tap(screen, screen.findViewById(ViewIds.goto_repay));
        });
        assertEquals(GlobalOrderRepayActivity.class.getName(), repay.getComponent().getClassName());
        // The repay screen is handed the payment channels in its intent, and the second entry is
        // checked to be the overseas Alipay wap channel.
        List<?> channels = (List<?>) repay.getSerializableExtra("paymentGateWayInfoList");
        assertEquals("AlipayGlobalMobileWap", ((com.jm.android.jumei.pojo.PropertyItem) channels.get(1)).getName());
        // The server still holds the order unpaid after the whole journey.
        assertEquals("unpaid", store.orders(a).get(0).paymentStatus);
    }

    @Test
    public void theOverseasWebPaymentSaysTheNetworkFailedWhenItsPayPageCannotBeAsked() throws Exception {
        TestShop.signInWithCart("pay_overseas_offline_user", "SKU1008A", "1");
        Intent wap = next(TestShop.checkout(), center -> {
            TestShop.waitFor(() -> !((JuMeiBaseActivity) center).isProgressShowing());
            center.findViewById(ViewIds.payment_alipay_web_layout).performClick();
            center.findViewById(ViewIds.gosubmit_order).performClick();
        });
        // The shop cannot be reached when the pay page asks for its address.
        ShopServer.stop();
        controller = Robolectric.buildActivity(com.jm.android.jumei.alipay.GlobalWapPayActivity.class, wap).setup();
        // The wait ends on any dialog, and the next line checks that it is the network-failure
        // message.
        TestShop.waitFor(() -> TestShop.lastDialogMessage() != null);
        assertEquals("网络连接失败，请检查网络设置", TestShop.lastDialogMessage());
    }

    @Test
    public void aPresaleGoesFromItsPageThroughThePresaleCartAndAsksItsDepositUnpaid() throws Exception {
        // The account is signed in without a SKU, and the presale cart below is filled from the
        // product page instead.
        Store.Account a = TestShop.signInWithCart("pay_presale_user");
        a.mobile = "13966667777";
        // The product is opened by hash id, as the home list opens it.
        Intent product = new Intent(app, ProductDetailsActivity.class)
                .putExtra("idList", new java.util.ArrayList<String>(List.of("d160501p1009")))
                .putExtra("typeList", new java.util.ArrayList<String>(List.of("hash_id")));
        // Add is tapped only once the product is loaded and the buy bar shown, and it opens the
        // presale cart rather than the pay center.
        Intent presaleCart = next(product, page -> {
            TestShop.waitFor(() -> ((ProductDetailsActivity) page).product != null
                    && page.findViewById(ViewIds.bottom_layout).getVisibility() == android.view.View.VISIBLE);
            page.findViewById(ViewIds.add_shopcar).performClick();
        });
        assertEquals(ShopCarPreSellActivity.class.getName(), presaleCart.getComponent().getClassName());
        // The cart's action row is tapped once loading ends and the row is on screen, and it leads
        // to the pay center.
        Intent payCenter = next(presaleCart, cart -> {
            TestShop.waitFor(() -> !((JuMeiBaseActivity) cart).isProgressShowing()
                    && cart.findViewById(ViewIds.goods_listview_action).isShown());
            TestShop.tap(cart, cart.findViewById(ViewIds.goods_listview_action));
        });
        Intent wap = next(payCenter, center -> {
            // A presale needs the mobile to remind of the balance due: the address's, once loaded.
            TestShop.waitFor(() -> !((JuMeiBaseActivity) center).isProgressShowing()
                    && ((android.widget.TextView) center.findViewById(ViewIds.tv_notify_mobile)).length() > 0);
            // The pay center shows the deposit of 20.00, not the full price.
            assertEquals("￥20.00", ((android.widget.TextView) center.findViewById(ViewIds.tv_PayTotoalPrice)).getText().toString());
            center.findViewById(ViewIds.payment_alipay_web_layout).performClick();
            center.findViewById(ViewIds.gosubmit_order).performClick();
        });
        Intent status = next(wap, page -> page.findViewById(ViewIds.complete).performClick());
        // The status check is shared with the pay center tests, and the server confirms the
        // deposit was never paid.
        PayCenterActivityTest.assertUnpaid(status);
        assertEquals("unpaid", store.orders(a).get(0).paymentStatus);
    }
}
