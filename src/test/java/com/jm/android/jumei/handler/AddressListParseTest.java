/*
 * Feeds AddressListHandler literal JSON answers, passing null for the context, and checks what it
 * fills in: the addresses with their renamed fields, the count figures, and the message when the
 * request is refused.
 */
package com.jm.android.jumei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The address list as the address screens read it. No context is given, so region codes are not
 * looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressListParseTest {

    @Test
    public void addressListGivesAddressesAndTheCountTip() throws Exception {
        AddressListHandler h = new AddressListHandler(null);
        h.handleJsonObject(new JSONObject("{\"code\":\"0\",\"message\":\"\",\"result\":{"
                + "\"max_count\":\"20\",\"monthly_limit\":\"5\",\"monthly_modified\":\"2\","
                + "\"addresses\":[{\"address_id\":\"a1\",\"uid\":\"u7\",\"receiver_name\":\"李四\","
                + "\"hp\":\"13900000000\",\"address\":\"朝阳路1号\",\"province_code\":\"11\",\"verified\":\"1\"}]}}"));
        assertEquals("0", h.code);
        assertEquals(1, h.addresses.size());
        AddressListHandler.Adds a = h.addresses.get(0);
        assertEquals("a1", a.addressId);
        assertEquals("李四", a.receiverName);
        // hp is read into mobile, and verified "1" becomes true.
        assertEquals("13900000000", a.mobile);
        assertEquals("朝阳路1号", a.address);
        assertTrue(a.verified);
        // With a null context the full address is not composed, so it stays null.
        assertNull(a.fullAddress);
        // max_count and monthly_modified are kept as strings; monthly_limit is not checked here.
        assertEquals("20", h.maxAddressCount);
        assertEquals("2", h.monthlyModifiedCount);
    }

    @Test
    public void refusedOrEmptyAnswerGivesNoList() throws Exception {
        AddressListHandler refused = new AddressListHandler(null);
        // A non-zero code keeps the message and leaves addresses null, even though result holds an
        // address.
        refused.handleJsonObject(new JSONObject("{\"code\":\"10001\",\"message\":\"请先登录\",\"result\":{\"addresses\":[{}]}}"));
        assertEquals("请先登录", refused.message);
        assertNull(refused.addresses);

        AddressListHandler noResult = new AddressListHandler(null);
        // code 0 with no result object also leaves addresses null.
        noResult.handleJsonObject(new JSONObject("{\"code\":\"0\"}"));
        assertNull(noResult.addresses);
    }
}
