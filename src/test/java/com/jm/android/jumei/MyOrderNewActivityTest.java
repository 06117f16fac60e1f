/*
 * Drives the order list screen under Robolectric and checks both what the list shows and what the
 * server records. Each test signs in an account and builds MyOrderNewActivity through its full
 * lifecycle. It then polls with TestShop.waitFor until the background load has filled orderItems,
 * and only then touches any view. Row buttons are reached through the row helper, which rebuilds
 * each row from the list adapter and matches it by the order id text. Confirm dialogs are answered
 * with TestShop.answer, and the controller field is shared with tearDown, which takes the screen
 * down after each test.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.handler.OrderListNewHandler;
import com.jm.android.jumei.pojo.PropertyItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The order list: its tabs from the server, and a row's cancel with its confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderNewActivityTest {

    private Application app;
    /**
     * Set once a test has built the screen; it stays null if a test fails before that, which
     * tearDown checks.
     */
    private ActivityController<MyOrderNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any sign-in or screen the test builds.
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the rest of the lifecycle so this activity is destroyed before the next test
            // builds another.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void rowsByTabAndACancelThatAsksFirst() throws Exception {
        List<String> ids = TestShop.signInWithOrders("order_list_user", "SKU1001A", "SKU1004A");
        controller = Robolectric.buildActivity(MyOrderNewActivity.class).setup();
        final MyOrderNewActivity list = controller.get();
        // The list loads in the background, so the test polls until both orders from the sign-in
        // are in orderItems.
        TestShop.waitFor(() -> list.orderItems.size() == 2);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.card_type_lay).getVisibility());

        // The first button of a row is "取消订单": "否" keeps the order, "是" cancels it.
        row(list, ids.get(0)).getChildAt(0).performClick();
        // The first click only asks; answering no must leave the order's server status at "new".
        TestShop.answer(false);
        assertEquals("new", TestShop.order("order_list_user", ids.get(0)).status);
        row(list, ids.get(0)).getChildAt(0).performClick();
        TestShop.answer(true);
        // Waits for both the server's status and the reloaded list; the canceled order is expected
        // at index 1 of orderItems, so the list does not keep the order the SKUs were signed in
        // with.
        TestShop.waitFor(() -> "canceled".equals(TestShop.order("order_list_user", ids.get(0)).status)
                && list.orderItems.size() == 2 && "已取消".equals(list.orderItems.get(1).statusText));

        // The second tab asks the server for the unpaid orders only.
        HorizontialListView tabs = (HorizontialListView) list.findViewById(ViewIds.card_type_gallery);
        // Selects the second tab by calling its listener directly with position 1 and id 1,
        // passing no view.
        tabs.getOnItemClickListener().onItemClick(tabs, null, 1, 1);
        // The reload returns a single order because the first one was canceled above and only the
        // second is still unpaid.
        TestShop.waitFor(() -> "wait_pay".equals(list.selectedTab) && list.orderItems.size() == 1);
        assertEquals(ids.get(1), list.orderItems.get(0).orderId);
    }

    @Test
    public void aRefusedListShowsTheServersMessageAndTheEmptyView() throws Exception {
        TestShop.signIn("order_list_expired");
        // A session the server does not know: the list answers "not signed in".
        app.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("tk", "expired").commit();
        controller = Robolectric.buildActivity(MyOrderNewActivity.class).setup();
        final MyOrderNewActivity list = controller.get();
        TestShop.waitFor(() -> "请先登录".equals(TestShop.lastDialogMessage()));
        // On the server's refusal the pull-down list is hidden and the empty layout shown instead.
        assertEquals(View.GONE, list.pullDownView.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.empty_layout).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOverseasOrdersPayNowOpensTheOverseasRepayWithItsChannels() throws Exception {
        String id = TestShop.signInWithOrders("order_list_global", "SKU1008A").get(0);
        controller = Robolectric.buildActivity(MyOrderNewActivity.class).setup();
        final MyOrderNewActivity list = controller.get();
        TestShop.waitFor(() -> list.orderItems.size() == 1);
        // The returned intents are discarded, so the later wait collects only what the pay-now
        // click starts.
        TestShop.startedActivities();
        // The second button of the row is "立即支付".
        row(list, id).getChildAt(1).performClick();
        final List<Intent> started = new ArrayList<Intent>();
        // addAll returns true only when it added something, so the wait ends once the click has
        // started at least one activity.
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()));
        assertEquals(GlobalOrderRepayActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The overseas repay receives the order's payment channels as a serializable PropertyItem
        // list, the global Alipay channel first.
        List<PropertyItem> ways = (List<PropertyItem>) started.get(0).getSerializableExtra("paymentGateWayInfoList");
        assertEquals("GlobalAlipayMobileApp", ways.get(0).getName());
    }

    /** A row shown again for an order without packages shows no package of the order it showed before. */
    @Test
    public void aRowReusedForAnOrderWithoutPackagesShowsNoPackage() throws Exception {
        TestShop.signInWithOrders("order_list_reuse", "SKU1001A");
        controller = Robolectric.buildActivity(MyOrderNewActivity.class).setup();
        final MyOrderNewActivity list = controller.get();
        TestShop.waitFor(() -> list.orderItems.size() == 1);
        ListView listView = list.pullDownView.getListView();
        // The list view wraps its adapter for header rows; unwrapping keeps position 0 on the
        // first order rather than on a header.
        ListAdapter adapter = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // With no view to recycle, getView builds a fresh row; the SKU1001A order shows its
        // package block.
        View row = adapter.getView(0, null, listView);
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.package_top_layout).getVisibility());

        // An item carrying only an order id, so it has no packages.
        OrderListNewHandler.OrderItem unsplit = new OrderListNewHandler.OrderItem();
        unsplit.orderId = "900001";
        list.orderItems.add(unsplit);
        // Passing the old row as the convertView makes the adapter reuse it, and the package block
        // left from order 0 must be hidden again.
        row = adapter.getView(1, row, listView);
        assertEquals(View.GONE, row.findViewById(ViewIds.package_top_layout).getVisibility());
    }

    /** An order whose status and package status come with an empty colour shows its row. */
    @Test
    public void aRowWithAnEmptyStatusColourShowsItsStatus() throws Exception {
        TestShop.signInWithOrders("order_list_colour", "SKU1001A");
        controller = Robolectric.buildActivity(MyOrderNewActivity.class).setup();
        final MyOrderNewActivity list = controller.get();
        TestShop.waitFor(() -> list.orderItems.size() == 1);
        OrderListNewHandler page = new OrderListNewHandler();
        // Parses a one-order page whose order and package both carry an empty status_color string.
        page.handleJsonObject(new JSONObject("{\"code\":\"0\",\"result\":{\"orders\":[{\"order_id\":\"900002\","
                + "\"status_text\":\"待付款\",\"status_color\":\"\",\"packages\":[{\"name\":\"包裹1\","
                + "\"status\":\"待付款\",\"status_color\":\"\"}]}]}}"));
        // Appended straight to the screen's list so getView renders it at position 1, after the
        // loaded order.
        list.orderItems.add(page.items.get(0));
        ListView listView = list.pullDownView.getListView();
        View row = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getView(1, null, listView);
        assertEquals("待付款", ((TextView) row.findViewById(ViewIds.order_status_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.package_top_layout).getVisibility());
    }

    /** The buttons of the row that shows the order. */
    private static LinearLayout row(MyOrderNewActivity list, String orderId) {
        ListView listView = list.pullDownView.getListView();
        ListAdapter adapter = listView.getAdapter();
        // The adapter is unwrapped only when it is a HeaderViewListAdapter, so the helper works
        // either way.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Each row is built fresh with a null convertView; the returned button layout carries the
        // listeners getView set on that new row.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            if (orderId.equals(((TextView) row.findViewById(ViewIds.order_id_tv)).getText().toString())) {
                return (LinearLayout) row.findViewById(ViewIds.order_button_ll);
            }
        }
        // No matching row fails the test with the order id in the message.
        throw new AssertionError("no row for " + orderId);
    }
}
