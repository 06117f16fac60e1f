package shopserver;

import static org.junit.Assert.assertEquals;

import com.jm.android.jumei.TestShop;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The scanning and upgrade paths of the stand-in server, through plain HTTP. */
public class ShareRoutesTest {
    private TestShop.Client shop;

    @Before
    public void startServer() throws Exception {
        shop = new TestShop.Client("http://127.0.0.1:" + ShopServer.start(0));
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    private static Object data(Map<String, Object> answer, String key) {
        return TestShop.Client.obj(answer, "data").get(key);
    }

    @Test
    public void aScannedCodeGivesItsDealOrItsCardOnceAndAnUnknownOneNothing() throws Exception {
        assertEquals(ShopError.NOT_LOGGED_IN, shop.post("magic_box/surprise.json", "code", "d160501p1002").get("error"));
        shop.post("v1/account/register", "username", "scanner", "password", "secret1");
        String uid = ShopServer.store().findAccount("scanner").uid;

        Map<String, Object> deal = shop.post("magic_box/surprise.json", "code", "d160501p1002");
        assertEquals("deal", data(deal, "category"));
        assertEquals("success", data(deal, "status"));
        assertEquals(1, ShopServer.store().cartQuantity(uid));

        // A new account holds the welcome cards: their code is refused until the card is gone.
        assertEquals("fail", data(shop.post("magic_box/surprise.json", "code", "JM-CARD-PC30"), "status"));
        ShopServer.store().findAccount("scanner").promoCards.clear();
        Map<String, Object> card = shop.post("magic_box/surprise.json", "code", "JM-CARD-PC30");
        assertEquals("promo_card", data(card, "type"));
        assertEquals("30.00", data(card, "off_amount"));
        assertEquals(1, ShopServer.store().findAccount("scanner").promoCards.size());
        assertEquals("fail", data(shop.post("magic_box/surprise.json", "code", "JM-CARD-PC30"), "status"));

        Map<String, Object> unknown = shop.post("magic_box/surprise.json", "code", "JM-CARD-NONE");
        assertEquals("0", unknown.get("result"));
        assertEquals("火星码", unknown.get("message"));
    }

    @Test
    public void onlyTheShopsOwnWebAddressesAreOpened() throws Exception {
        String own = ShopServer.url() + "/share/d160501p1002";
        assertEquals(own, shop.post("magic_box/scan.json", "text", own).get("data"));
        assertEquals("1", shop.post("magic_box/scan.json", "text", "https://m.shop.example/x").get("result"));
        assertEquals("0", shop.post("magic_box/scan.json", "text", "http://elsewhere.example/x").get("result"));
        assertEquals("0", shop.post("magic_box/scan.json", "text", "javascript:alert(1)").get("result"));
    }

    @Test
    public void theUpgradeCheckComparesVersionsPartByPart() throws Exception {
        shop.cookies.put("client_v", "3.174");
        assertEquals("0", data(shop.post("account/check_for_update.json"), "has_update"));
        shop.cookies.put("client_v", "3.20");
        assertEquals("1", data(shop.post("account/check_for_update.json"), "has_update"));
        assertEquals("0", data(shop.post("account/check_for_update.json"), "force_update"));
        shop.cookies.put("client_v", "2.9.9");
        assertEquals("1", data(shop.post("account/check_for_update.json"), "force_update"));
    }
}
