/*
 * Exercises repaying an order: from the detail screen's pay button into OrderRepayActivity, on to
 * a payment screen, and also through the overseas GlobalOrderRepayActivity. The first test follows
 * the intent the detail screen itself builds. The other tests build the repay intent with
 * repayIntent, which gives the amounts as strings and supplies one payment channel. start
 * registers every controller it builds so that tearDown destroys them all, since one test runs two
 * repay screens at once. Afterwards the server is checked: the order stays "unpaid" while
 * recording the chosen payment method.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.alipay.AliPayActivity;
import com.jm.android.jumei.alipay.GlobalAliPayActivity;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.pojo.PropertyItem;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Repaying an order: from the detail's "立即支付" to a payment channel, whose stand-in leaves the
 * order unpaid; the amounts the balance covers; the global repay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRepayActivityTest {

    private Application app;
    /**
     * Every controller start builds, so tearDown can destroy all of them whether a test opens one
     * screen or two.
     */
    private final ArrayList<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * The extras match what the repay screen reads: an address, the order id, total and balance as
     * strings, pay_type "normal" and a one-entry channel list whose only item carries tag "1".
     */
    private Intent repayIntent(Class<?> screen, String orderId, String total, String balance, String gateway) {
        PayHandler.Address address = new PayHandler.Address();
        address.receiverName = "张三";
        address.mobile = "13800138000";
        address.address = "北京市东城区北京站东街一号";
        PropertyItem way = new PropertyItem();
        way.setName(gateway);
        way.setTag("1");
        ArrayList<PropertyItem> ways = new ArrayList<PropertyItem>();
        ways.add(way);
        return new Intent(app, screen).putExtra("addressObj", address).putExtra("order_id", orderId)
                .putExtra("total_price", total).putExtra("balance", balance).putExtra("pay_type", "normal")
                .putExtra("paymentGateWayInfoList", ways);
    }

    @Test
    public void payNowChoosesAChannelAndItsStandInLeavesTheOrderUnpaid() throws Exception {
        String id = TestShop.signInWithOrders("order_repay_user", "SKU1001A").get(0);
        final OrderDetailNewActivity detail = start(OrderDetailNewActivity.class,
                new Intent(app, OrderDetailNewActivity.class).putExtra("order_id", id));
        // Waits for the two buttons of an unpaid order; the second one pays now.
        TestShop.waitFor(() -> ((LinearLayout) detail.findViewById(ViewIds.orderbuttonlist)).getChildCount() == 2);
        ((LinearLayout) detail.findViewById(ViewIds.orderbuttonlist)).getChildAt(1).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can take it.
        TestShop.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderRepayActivity.class.getName(), intent.getComponent().getClassName());
        // The repay screen receives the server's total for the order, as formatted by
        // Catalog.money.
        assertEquals(shopserver.Catalog.money(TestShop.order("order_repay_user", id).total()), intent.getStringExtra("total_price"));

        final OrderRepayActivity repay = start(OrderRepayActivity.class, intent);
        repay.findViewById(ViewIds.payment_alipay_client_layout).performClick();
        repay.findViewById(ViewIds.gosubmit_order).performClick();
        // Submitting starts the payment screen and finishes the repay screen.
        TestShop.waitFor(() -> repay.isFinishing());
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("order_id"));
        // The repay screen sets result code 8000 before it finishes.
        assertEquals(8000, shadowOf(repay).getResultCode());
        // The server has recorded the chosen method but no payment.
        assertEquals("unpaid", TestShop.order("order_repay_user", id).paymentStatus);
        assertEquals("AlipayMobileApp", TestShop.order("order_repay_user", id).paymentMethod);
    }

    @Test
    public void theBalanceCoversAllOrLeavesTheRestInCentsToAChannel() throws Exception {
        TestShop.signIn("order_balance_user");
        OrderRepayActivity all = start(OrderRepayActivity.class,
                repayIntent(OrderRepayActivity.class, "1", "100", "100", "AlipayMobileApp"));
        // A balance of 100 against a total of 100 covers everything, so userinfo_lay is hidden and
        // the balance is the pay type.
        assertEquals(View.GONE, all.findViewById(ViewIds.userinfo_lay).getVisibility());
        assertEquals("BALANCE", all.selectedPayType.name());

        OrderRepayActivity part = start(OrderRepayActivity.class,
                repayIntent(OrderRepayActivity.class, "2", "99.9", "30.05", "AlipayMobileApp"));
        // The rest is worked out in cents: 9990 − 3005 = 6985, shown as ￥69.85, and the
        // AlipayMobileApp channel becomes ALIPAY_CLIENT.
        assertEquals("使用余额支付 ￥30.05 ，剩余 ￥69.85 用下列方式支付",
                ((TextView) part.findViewById(ViewIds.cb_pay_balance_textview)).getText().toString());
        assertEquals("ALIPAY_CLIENT", part.selectedPayType.name());
    }

    @Test
    public void aChannelWithoutARowBeforeTheDefaultLeavesTheDefaultSelected() throws Exception {
        TestShop.signIn("order_channel_user");
        Intent intent = repayIntent(OrderRepayActivity.class, "3", "99.9", "30.05", "TenpayMobileOneClick");
        ArrayList<PropertyItem> ways = new ArrayList<PropertyItem>();
        // An untagged UnionPayMobile entry is put ahead of the tagged TenpayMobileOneClick entry
        // from repayIntent.
        ways.add(new PropertyItem());
        ways.get(0).setName("UnionPayMobile");
        ways.addAll((ArrayList<PropertyItem>) intent.getSerializableExtra("paymentGateWayInfoList"));
        OrderRepayActivity part = start(OrderRepayActivity.class, intent.putExtra("paymentGateWayInfoList", ways));
        // The selection still lands on the Tenpay channel rather than on the earlier entry.
        assertEquals("TENCENT_PAY", part.selectedPayType.name());
    }

    @Test
    public void theGlobalRepayPaysThroughTheGlobalChannel() throws Exception {
        String id = TestShop.signInWithOrders("order_global_user", "SKU1004A").get(0);
        final GlobalOrderRepayActivity repay = start(GlobalOrderRepayActivity.class,
                repayIntent(GlobalOrderRepayActivity.class, id, "10", "0", "GlobalAlipayMobileApp"));
        repay.findViewById(ViewIds.payment_alipay_client_layout).performClick();
        repay.findViewById(ViewIds.gosubmit_order).performClick();
        TestShop.waitFor(() -> repay.isFinishing());
        Intent pay = shadowOf(app).getNextStartedActivity();
        // The overseas flow starts the global Alipay screen rather than AliPayActivity.
        assertEquals(GlobalAliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(TestShop.order("order_global_user", id).paymentStatus.equals("unpaid"));
    }
}
