package shopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jm.android.jumei.TestShop;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Login and address checks of the stand-in server, through plain HTTP. */
public class AccountAddressTest {
    private String base;

    @Before
    public void startServer() throws Exception {
        base = "http://127.0.0.1:" + ShopServer.start(0);
        new TestShop.Client(base).post("v1/account/register", "username", "alice", "password", "secret1");
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    @Test
    public void wrongPasswordGivesNoSession() throws Exception {
        TestShop.Client client = new TestShop.Client(base);
        Map<String, Object> refused = client.post("v1/account/login", "username", "alice", "type", "password",
                "password", "secret2");
        assertEquals(Store.E_LOGIN, refused.get("code"));
        assertFalse(client.cookies.containsKey("tk"));
        assertEquals(ShopError.NOT_LOGGED_IN, client.post("v1/address/addresses").get("code"));

        assertEquals("0", client.post("v1/account/login", "username", "alice", "type", "password",
                "password", "secret1").get("code"));
        assertTrue(client.cookies.containsKey("tk"));
        assertEquals("alice", client.cookies.get("account"));
        assertEquals("0", client.post("v1/address/addresses").get("code"));
    }

    @Test
    public void addressFieldsAreChecked() throws Exception {
        TestShop.Client client = new TestShop.Client(base);
        client.post("v1/account/login", "username", "alice", "type", "password", "password", "secret1");
        String[] good = {"receiver_name", "张三", "address", "朝阳路100号院", "province_code", "11",
                "city_code", "1101", "district_code", "110101", "hp", "13800138000"};
        assertRefused(client, "收货人不能为空", good, "receiver_name", "");
        assertRefused(client, "区县不能为空", good, "district_code", "000000");
        assertRefused(client, "省市区不匹配", good, "city_code", "1201");
        assertRefused(client, "您输入的手机号有误", good, "hp", "12345");
        assertRefused(client, "具体地址不能为空", good, "address", "");

        String id = (String) TestShop.Client.obj(client.post("v1/address/add", good), "result").get("address_id");
        assertEquals(Store.E_ADDRESS_MISSING, client.post("v1/address/update", "address_id", "999").get("code"));
        Map<String, Object> list = TestShop.Client.obj(client.post("v1/address/addresses"), "result");
        assertEquals(1, ((List<?>) list.get("addresses")).size());
        assertEquals(id, list.get("default_address_id"));
    }

    private static void assertRefused(TestShop.Client client, String message, String[] good, String key, String value)
            throws Exception {
        String[] form = good.clone();
        for (int i = 0; i < form.length; i += 2) {
            if (form[i].equals(key)) {
                form[i + 1] = value;
            }
        }
        Map<String, Object> answer = client.post("v1/address/add", form);
        assertEquals(Store.E_ADDRESS_FIELD, answer.get("code"));
        assertEquals(message, answer.get("message"));
    }
}
