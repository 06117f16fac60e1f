/*
 * Checks the order detail screens against the signed-in account's orders on the server: the newer
 * detail screen opened through open, the older detail screen and the recharge payment status
 * screen. open passes the order id as the "order_id" extra and returns only once the detail layout
 * is visible, which marks the load as done. The controller field holds the newer screen for
 * tearDown. Tests that build other screens keep their own controller and destroy it at their end,
 * and a test that opens the newer screen twice destroys the first before open replaces the field.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * The order details: the items and buttons, the cancel with its confirm dialog (also on the older
 * detail screen), and the payment status of a recharge order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailScreensTest {

    private Application app;
    private ActivityController<OrderDetailNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private OrderDetailNewActivity open(String orderId) throws Exception {
        controller = Robolectric.buildActivity(OrderDetailNewActivity.class,
                new Intent(app, OrderDetailNewActivity.class).putExtra("order_id", orderId)).setup();
        final OrderDetailNewActivity detail = controller.get();
        // The detail layout stays hidden until the server's answer arrives, so its visibility is
        // the load signal.
        TestShop.waitFor(() -> detail.findViewById(ViewIds.orderdetail_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String status(OrderDetailNewActivity detail) {
        return ((TextView) detail.findViewById(ViewIds.orderstatus)).getText().toString();
    }

    @Test
    public void cancelAsksFirstThenTheReloadedDetailShowsItCanceled() throws Exception {
        String id = TestShop.signInWithOrders("order_detail_user", "SKU1002A").get(0);
        final OrderDetailNewActivity detail = open(id);
        assertEquals("待付款", status(detail));
        assertEquals(1, detail.orderItems.size());
        final LinearLayout buttons = (LinearLayout) detail.findViewById(ViewIds.orderbuttonlist);
        // An unpaid order gets two buttons, and the first one cancels.
        assertEquals(2, buttons.getChildCount());

        buttons.getChildAt(0).performClick();
        assertEquals("是否取消订单?", TestShop.lastDialogMessage());
        // Answering no must leave the order untouched on the server.
        TestShop.answer(false);
        assertEquals("new", TestShop.order("order_detail_user", id).status);
        buttons.getChildAt(0).performClick();
        TestShop.answer(true);
        // After the cancel the detail reloads: the status reads "已取消" and every button is removed.
        TestShop.waitFor(() -> "已取消".equals(status(detail)) && buttons.getChildCount() == 0);
        assertEquals("canceled", TestShop.order("order_detail_user", id).status);
    }

    @Test
    public void theServersRefusalsOfTheDetailAndOfTheCancelShowItsMessage() throws Exception {
        String other = TestShop.signInWithOrders("order_detail_other", "SKU1001A").get(0);
        // The second sign-in makes order_detail_late the current account, so the order created for
        // order_detail_other belongs to another account.
        String id = TestShop.signInWithOrders("order_detail_late", "SKU1002B").get(0);
        // Another account's order: the detail stays hidden behind the server's message.
        controller = Robolectric.buildActivity(OrderDetailNewActivity.class,
                new Intent(app, OrderDetailNewActivity.class).putExtra("order_id", other)).setup();
        TestShop.waitFor(() -> "订单不存在".equals(TestShop.lastDialogMessage()));
        // The server refused the detail, so the layout never turned visible.
        assertEquals(View.GONE, controller.get().findViewById(ViewIds.orderdetail_layout).getVisibility());
        // Taken down here because open below reassigns controller, and tearDown only sees the last
        // one.
        controller.pause().stop().destroy();

        OrderDetailNewActivity detail = open(id);
        // Canceled elsewhere meanwhile: the server refuses the second cancel.
        ShopServer.store().cancelOrder(ShopServer.store().findAccount("order_detail_late"), id);
        ((LinearLayout) detail.findViewById(ViewIds.orderbuttonlist)).getChildAt(0).performClick();
        // Confirms the cancel; the server refuses it and the screen shows the server's message in
        // a dialog.
        TestShop.answer(true);
        TestShop.waitFor(() -> "订单已取消".equals(TestShop.lastDialogMessage()));
    }

    @Test
    public void theOlderDetailCancelsAnUnpaidOrderAfterItsConfirm() throws Exception {
        String id = TestShop.signInWithOrders("order_old_detail", "SKU1003R").get(0);
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", id).putExtra("status", "1")).setup();
        final OrderDetailActivity detail = c.get();
        TestShop.waitFor(() -> "未付款".equals(text(detail, ViewIds.status)));
        // On this screen the detailGoto control asks for the cancel.
        detail.findViewById(ViewIds.detailGoto).performClick();
        assertEquals("是否取消该订单？", TestShop.lastDialogMessage());
        TestShop.answer(true);
        TestShop.waitFor(() -> "已取消".equals(text(detail, ViewIds.status)));
        // This controller is local, so it is destroyed here rather than in tearDown.
        c.pause().stop().destroy();
    }

    @Test
    public void anUnpaidRechargeOrderShowsAsFailedWithARetry() throws Exception {
        String id = TestShop.signInWithOrders("order_recharge_user", "SKU1001A").get(0);
        ActivityController<PROrderStatusActivity> c = Robolectric.buildActivity(PROrderStatusActivity.class,
                new Intent(app, PROrderStatusActivity.class).putExtra("order_id", id)).setup();
        final PROrderStatusActivity status = c.get();
        // An order that was placed and never paid shows "支付失败", with the check_this_order button
        // reading "重新支付".
        TestShop.waitFor(() -> "支付失败".equals(text(status, ViewIds.title)));
        assertEquals("重新支付", text(status, ViewIds.check_this_order));
        c.pause().stop().destroy();
    }

    /**
     * Shared by the older detail and the status screen, so it takes any Activity.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
