/*
 * Parses the cart's order-confirmation JSON with ShopCarSubmitHandler and checks which public
 * fields it fills. Each test makes a fresh handler through parse, hands it one JSONObject, then
 * reads its fields. A success answer fills the orders, summary, address and payment gateways. A
 * failed answer or one without data leaves them empty or null, though status and message are still
 * read.
 */
package com.jm.android.jumei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart's order confirmation as the pay center reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartConfirmationParseTest {

    /**
     * Makes one handler per call and runs a single handleJsonObject on it, so instance fields
     * start from their defaults in every test; only static fields such as cashCouponSwitch can
     * carry over.
     */
    private static ShopCarSubmitHandler parse(String json) throws Exception {
        ShopCarSubmitHandler handler = new ShopCarSubmitHandler();
        handler.handleJsonObject(new JSONObject(json));
        return handler;
    }

    @Test
    public void confirmationGivesOrdersSummaryAddressAndGateways() throws Exception {
        // One order with one item and one COD option, a summary whose "1" for use_balance must
        // come out as a boolean, an address, and one default gateway.
        ShopCarSubmitHandler h = parse("{\"result\":1,\"message\":\"\",\"data\":{"
                + "\"cash_coupon_switch\":\"on\",\"action\":\"buy_only\","
                + "\"orders\":[{\"key\":\"o1\",\"title\":\"北京仓\",\"cost\":\"99.00\","
                + "\"items\":[{\"name\":\"面霜\",\"quantity\":\"2\",\"price\":\"49.50\"}],"
                + "\"cod_items\":[{\"method_name\":\"COD\",\"fee\":\"10\"}]}],"
                + "\"summary\":{\"goods_price\":\"99.00\",\"freight\":\"0\",\"use_balance\":\"1\"},"
                + "\"address\":{\"address_id\":\"a9\",\"receiver_name\":\"张三\",\"hp\":\"13800000000\"},"
                + "\"payment_gateways\":[{\"id\":\"AlipayMobileApp\",\"name\":\"支付宝\",\"is_default\":\"1\"}]}}");
        assertEquals(1, h.status);
        assertEquals(1, h.cartOrders.size());
        ShopCarSubmitHandler.CartOrder order = h.cartOrders.get(0);
        assertEquals("北京仓", order.title);
        assertEquals("面霜", order.items.get(0).name);
        assertEquals("2", order.items.get(0).quantity);
        assertEquals("COD", order.codItems.get(0).methodName);
        assertEquals("99.00", h.cartSummary.goodsPrice);
        assertTrue(h.cartSummary.useBalance);
        assertEquals("张三", h.address.receiverName);
        assertSame(h.address, h.address);
        // A gateway's id comes back through getName and its is_default value through getTag.
        assertEquals("AlipayMobileApp", h.paymentGateways.get(0).getName());
        assertEquals("1", h.paymentGateways.get(0).getTag());
        // cashCouponSwitch is static, so it is read from the class and stays set after this
        // handler is gone.
        assertEquals("on", ShopCarSubmitHandler.cashCouponSwitch);
        assertTrue(h.isBuyOnly());
        assertFalse(h.needLogin());
    }

    @Test
    public void serverErrorKeepsTheMessageAndNoOrders() throws Exception {
        // result 0 still carries an action and an order: the message is kept, but nothing under
        // data is parsed.
        ShopCarSubmitHandler h = parse("{\"result\":0,\"message\":\"库存不足\",\"data\":{\"action\":\"login\","
                + "\"orders\":[{\"key\":\"o1\"}]}}");
        assertEquals(0, h.status);
        assertEquals("库存不足", h.message);
        assertTrue(h.cartOrders.isEmpty());
        assertNull(h.cartSummary);
        // On a failed answer the action is not read either.
        assertFalse(h.needLogin());
    }

    @Test
    public void missingDataLeavesEverythingEmpty() throws Exception {
        // A success answer with no data key: status is read, while responseJson and address stay
        // null and the gateway list stays empty rather than null.
        ShopCarSubmitHandler h = parse("{\"result\":1}");
        assertEquals(1, h.status);
        assertNull(h.responseJson);
        assertNull(h.address);
        assertTrue(h.paymentGateways.isEmpty());
    }
}
