/*
 * Checks how four handlers read order-related JSON: a page of the order list, the older item-list
 * form that splits an order by shipment, the answer to placing an order, and tracking events. Each
 * test builds its handler, passes one JSONObject to handleJsonObject and asserts on the public
 * fields it fills. Error answers keep the message but leave the lists null or empty. The pay
 * handler still reads the required next step from a refused answer.
 */
package com.jm.android.jumei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page of the order list, the answer to placing an order, and an order's tracking events.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListParseTest {

    @Test
    public void orderPageGivesOrdersPackagesProductsAndButtons() throws Exception {
        // A success code "0" with one order that has one button and one package holding one
        // product.
        OrderListNewHandler h = new OrderListNewHandler();
        h.handleJsonObject(new JSONObject("{\"code\":\"0\",\"message\":\"\",\"result\":{"
                + "\"page_index\":\"1\",\"page_count\":\"3\",\"orders\":[{\"order_id\":\"D100\","
                + "\"price\":\"59.00\",\"status_text\":\"待付款\",\"status_color\":\"#ED145B\","
                + "\"buttons\":[{\"title\":\"去付款\",\"url\":\"pay://D100\"}],"
                + "\"packages\":[{\"name\":\"包裹1\",\"products\":[{\"name\":\"口红\",\"quantity\":\"1\"}]}]}]}}"));
        // page_count is kept as the string the server sent, not as a number.
        assertEquals("3", h.pageCount);
        assertEquals(1, h.items.size());
        OrderListNewHandler.OrderItem order = h.items.get(0);
        assertEquals("D100", order.orderId);
        assertEquals("#ED145B", order.statusColor);
        // A button's title is stored as its key and its url as its value.
        assertEquals("去付款", order.buttons.get(0).key);
        assertEquals("pay://D100", order.buttons.get(0).value);
        assertEquals("口红", order.packages.get(0).products.get(0).name);
        // A package without "status_color" keeps it null, so no colour is parsed.
        assertNull(order.packages.get(0).statusColor);
    }

    @Test
    public void orderListErrorCodeLeavesNoItems() throws Exception {
        OrderListNewHandler h = new OrderListNewHandler();
        // A non-zero code keeps the message, and items stays null rather than becoming an empty
        // list, even though result holds an empty orders array.
        h.handleJsonObject(new JSONObject("{\"code\":\"10001\",\"message\":\"请先登录\",\"result\":{\"orders\":[]}}"));
        assertEquals("请先登录", h.message);
        assertNull(h.items);
    }

    /** A partly shipped order: a row per package, and one row for the products not yet shipped. */
    @Test
    public void partlyShippedOrderKeepsItsUnshippedProducts() throws Exception {
        // Item "a" names shipping_no S1, which matches the order's one shipment, so it fills that
        // package's row; item "b" names no shipment and goes to a second row.
        OrderListHandler h = new OrderListHandler();
        h.handleJsonObject(new JSONObject("{\"code\":\"0\",\"result\":{\"item_list\":[{\"order_id\":\"O1\","
                + "\"shipping_list\":[{\"shipping_no\":\"S1\"}],\"item_details\":["
                + "{\"item_id\":\"a\",\"shipping_no\":\"S1\"},{\"item_id\":\"b\"}]}]}}"));
        assertEquals(2, h.orderItems.size());
        assertEquals("a", h.orderItems.get(0).details.get(0).getItemId());
        assertEquals(1, h.orderItems.get(1).details.size());
        assertEquals("b", h.orderItems.get(1).details.get(0).getItemId());
        // The row for unshipped products still carries the order id of the order it came from.
        assertEquals("O1", h.orderItems.get(1).getOrderId());
    }

    @Test
    public void payAnswerGivesOrderIdOrTheStepToTakeFirst() throws Exception {
        // A success answer whose data holds the order id, pay info and one order line with its pay
        // type.
        PayHandler ok = new PayHandler();
        ok.handleJsonObject(new JSONObject("{\"result\":1,\"data\":{\"order_id\":\"D100\",\"pay_info\":\"x\","
                + "\"orders\":[{\"order_id\":\"D100\",\"price\":\"59.00\",\"pay_type\":\"COD\"}]}}"));
        assertEquals(1, ok.result);
        assertEquals("D100", ok.orderId);
        assertEquals("COD", ok.orderList.get(0).payType);
        assertTrue(ok.data != null && ok.payInfo != null);

        PayHandler refused = new PayHandler();
        // A refused answer: data stays null, but its action is still read, so the caller can tell
        // that mobile verification is needed rather than an id number.
        refused.handleJsonObject(new JSONObject("{\"result\":0,\"message\":\"请验证手机\",\"data\":{\"action\":\"verify_mobile\"}}"));
        assertNull(refused.data);
        assertTrue(refused.needsMobileVerify());
        assertFalse(refused.needIdNumber());

        PayHandler empty = new PayHandler();
        // Success without data: data stays null, while orderList is an empty list and not null.
        empty.handleJsonObject(new JSONObject("{\"result\":1}"));
        assertNull(empty.data);
        assertTrue(empty.orderList.isEmpty());
    }

    @Test
    public void aSingleTrackingEventIsKept() throws Exception {
        LogisticsHandler h = new LogisticsHandler();
        // A data array with just one event still gives a one-element logistics list.
        h.handleJsonObject(new JSONObject("{\"result\":1,\"data\":[{\"datetime\":\"2024-05-01 10:00\",\"event\":\"已发货\"}]}"));
        assertEquals("已发货", h.logistics.get(0).event);
    }
}
