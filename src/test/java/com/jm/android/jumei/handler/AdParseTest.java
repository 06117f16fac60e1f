/*
 * Feeds JMAdHandler literal JSON answers and checks the fields it fills, and checks AdType's
 * mapping between its constants and their text values.
 */
package com.jm.android.jumei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads as JMAdHandler reads them, and the jump type an ad's "type" gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AdParseTest {

    @Test
    public void adSectionGivesAdsWithTheirJumpType() throws Exception {
        JMAdHandler h = new JMAdHandler();
        // Ads sit under data.cart_show.ads, and the second ad has only an id and a type AdType
        // does not know.
        h.handleJsonObject(new JSONObject("{\"result\":1,\"message\":\"\",\"data\":{\"cart_show\":{\"ads\":["
                + "{\"id\":\"7\",\"type\":\"img_url\",\"img\":\"http://127.0.0.1/a.png\",\"link\":\"http://127.0.0.1/p\"},"
                + "{\"id\":\"8\",\"type\":\"brand\"}]}}}"));
        AdItem first = h.cartShowAd.getAds().get(0);
        assertEquals("7", first.id);
        assertEquals(AdType.IMG_URL, first.type);
        assertEquals("img_url", first.getType());
        assertEquals("http://127.0.0.1/p", first.link);
        // A type AdType does not know jumps nowhere but keeps its text.
        AdItem second = h.cartShowAd.getAds().get(1);
        assertEquals(AdType.NONE, second.type);
        assertEquals("brand", second.getType());
        // The answer has no deal-top section, so that ad field stays null.
        assertNull(h.dealTopAd);
    }

    @Test
    public void resultOneWithAMessageSkipsTheAds() throws Exception {
        JMAdHandler h = new JMAdHandler();
        // result 1 with a non-empty message keeps the message and leaves the ads unread, even
        // though one is present.
        h.handleJsonObject(new JSONObject("{\"result\":1,\"message\":\"维护中\",\"data\":{\"cart_show\":{\"ads\":[{\"id\":\"7\"}]}}}"));
        assertEquals("维护中", h.message);
        assertNull(h.cartShowAd);
    }

    @Test
    public void adTypeValuesMapBothWays() {
        assertEquals(AdType.WORDS_URL, AdType.fromValue("words_url"));
        // null maps to NONE, like an unknown value.
        assertEquals(AdType.NONE, AdType.fromValue(null));
        assertEquals("store_domain", AdType.STORE_DOMAIN.getValue());
    }
}
