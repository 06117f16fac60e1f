package shopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jm.android.jumei.TestShop;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The cart and order rules of the stand-in server, through plain HTTP. */
public class CartOrderRulesTest {
    private TestShop.Client shop;

    @Before
    public void startServer() throws Exception {
        int port = ShopServer.start(0);
        shop = new TestShop.Client("http://127.0.0.1:" + port);
        shop.post("v1/account/register", "username", "buyer", "password", "secret1");
        shop.post("v1/address/add", "receiver_name", "张三", "address", "朝阳路100号院", "province_code", "11",
                "city_code", "1101", "district_code", "110101", "hp", "13800138000");
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cartLines() throws Exception {
        Map<String, Object> data = TestShop.Client.obj(shop.post("cart/show.json"), "data");
        return (List<Map<String, Object>>) TestShop.Client.obj(data, "jumei").get("items");
    }

    private String stock(String sku) throws Exception {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> sizes = (List<Map<String, Object>>) TestShop.Client.obj(shop.post("api/v1/product/stock",
                "item_id", "d160501p1002"), "data").get("skus");
        for (Map<String, Object> s : sizes) {
            if (sku.equals(s.get("sku"))) {
                return (String) s.get("stock");
            }
        }
        return null;
    }

    @Test
    public void sameSkuTwiceMakesOneLineWithinTheStock() throws Exception {
        // SKU1002B has 3 left; the app sends "sku,item,qty" from the product page.
        assertEquals("1", shop.post("cart/add.json", "items", "SKU1002B,d160501p1002,1").get("result"));
        Map<String, Object> second = shop.post("cart/add.json", "items", "d160501p1002,SKU1002B,2");
        assertEquals("1", second.get("result"));
        assertEquals(3L, TestShop.Client.obj(second, "data").get("cart_total_all_quantity"));
        assertEquals(1, cartLines().size());
        assertEquals("3", cartLines().get(0).get("quantity"));

        Map<String, Object> over = shop.post("cart/add.json", "items", "SKU1002B,d160501p1002,1");
        assertEquals("0", over.get("result"));
        assertEquals(Store.E_STOCK, over.get("error"));
        assertEquals("3", cartLines().get(0).get("quantity"));

        // A sold-out SKU and a quick update past the stock are refused; quantity 0 removes.
        assertEquals(Store.E_STOCK, shop.post("cart/add.json", "items", "SKU1003C,d160501p1003,1").get("error"));
        assertEquals(Store.E_STOCK, shop.post("cart/quick_update.json", "items", "SKU1002B,4").get("error"));
        shop.post("cart/quick_update.json", "items", "SKU1002B,0");
        assertTrue(cartLines().isEmpty());
        // A deal that has not started yet cannot be bought.
        assertEquals(Store.E_NOT_ON_SALE, shop.post("cart/add.json", "items", "SKU1005A,d160501p1005,1").get("error"));
    }

    @Test
    public void orderTakesStockAndCancelGivesItBack() throws Exception {
        shop.post("cart/add.json", "items", "SKU1002B,d160501p1002,2");
        String confirmId = (String) TestShop.Client.obj(shop.post("cart/confirmation.json", "itemkeys", "SKU1002B"), "data")
                .get("confirm_id");
        Map<String, Object> placed = shop.post("cart/pay.json", "confirm_id", confirmId, "gateway", "AlipayMobileApp");
        String orderId = (String) TestShop.Client.obj(placed, "data").get("order_id");
        assertEquals("unpaid", TestShop.Client.obj(placed, "data").get("payment_status"));
        assertEquals("1", stock("SKU1002B"));
        assertTrue(cartLines().isEmpty());

        // The app's order screens read "code" on cancel; a second cancel is refused.
        assertEquals("0", shop.post("order/cancel.json", "order_id", orderId).get("code"));
        assertEquals("3", stock("SKU1002B"));
        Map<String, Object> again = shop.post("order/cancel.json", "order_id", orderId);
        assertEquals("0", again.get("result"));
        assertEquals(Store.E_ORDER_STATE, again.get("error"));
        assertEquals(Store.E_ORDER_STATE, shop.post("cart/pay.json", "order_id", orderId).get("error"));
        // An empty cart places no order.
        assertEquals(Store.E_CART_EMPTY, shop.post("cart/pay.json").get("error"));
    }
}
