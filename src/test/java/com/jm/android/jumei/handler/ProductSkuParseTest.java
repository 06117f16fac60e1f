/*
 * Checks how the product page's handlers read sku answers: a single product's skus, a combination
 * of products each with its own skus, and a mall product's price groups. Each test feeds one
 * JSONObject to a new handler and asserts on its public fields. A failed sku answer keeps the
 * message and leaves itemId as an empty string and skuList null.
 */
package com.jm.android.jumei.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The skus of a product and of a combination, as the product page reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSkuParseTest {

    @Test
    public void skuAnswerGivesItemTypeAndSkus() throws Exception {
        SkuInfoHandler h = new SkuInfoHandler();
        // A sellable product with one sku that has a subtitle, an original price and a stock.
        h.handleJsonObject(new JSONObject("{\"result\":1,\"data\":{\"item_id\":\"d1\",\"type\":\"jumei_deal\","
                + "\"is_sellable\":\"1\",\"skus\":[{\"sku\":\"s1\",\"subtitle\":\"50ml\",\"original_price\":\"120\",\"stock\":\"3\"}]}}"));
        assertEquals("d1", h.itemId);
        assertEquals("jumei_deal", h.type);
        assertEquals("1", h.isSellable);
        // The lists read a sku's code as its title and its stock as its imageUrl.
        assertEquals("s1", h.skuList.get(0).title);
        assertEquals("50ml", h.skuList.get(0).subtitle);
        assertEquals("3", h.skuList.get(0).imageUrl);
        assertEquals("120", h.skuList.get(0).originalPrice);
    }

    @Test
    public void skuErrorLeavesTheItemIdEmpty() throws Exception {
        // ProductSkuLoader reports onLoadError when itemId stays empty.
        SkuInfoHandler h = new SkuInfoHandler();
        // result 0 with an item_id present: the id is not taken, so itemId stays the empty string
        // and not null.
        h.handleJsonObject(new JSONObject("{\"result\":0,\"message\":\"商品已下架\",\"data\":{\"item_id\":\"d1\"}}"));
        assertEquals("", h.itemId);
        assertEquals("商品已下架", h.message);
        assertNull(h.skuList);
    }

    @Test
    public void combinationAnswerGivesProductsWithTheirSkus() throws Exception {
        CombinationSkuInfoHandler h = new CombinationSkuInfoHandler();
        // A combination with member price switched on and two products; the second has neither
        // count nor skus.
        h.handleJsonObject(new JSONObject("{\"result\":1,\"data\":{\"item_id\":\"c1\",\"combination_id\":\"cb9\","
                + "\"combination_value\":\"v\",\"use_member_price\":\"1\",\"products\":["
                + "{\"item_id\":\"d1\",\"name\":\"A\",\"count\":\"2\",\"skus\":[{\"sku_id\":\"s1\",\"label\":\"红\",\"stock\":\"3\"}]},"
                + "{\"item_id\":\"d2\",\"name\":\"B\"}]}}"));
        assertEquals("cb9", h.combinationId);
        assertEquals("v", h.combinationInfo.getCombinationValue());
        // use_member_price "1" comes out as the selected state.
        assertTrue(h.skuState.getSelected());
        // products and items are the same list object, so a change through either field shows in
        // the other.
        assertSame(h.products, h.items);
        assertEquals(2, h.items.size());
        assertEquals("s1", h.items.get(0).skus.get(0).skuId);
        // A product without "count" counts as one.
        assertEquals("1", h.items.get(1).count);
    }

    @Test
    public void mallGroupPriceIsItsMallPrice() throws Exception {
        MallProductDetailsHandler h = new MallProductDetailsHandler();
        // Here result is the string "1", size and properties are empty arrays, and one group gives
        // only mall and market prices.
        h.handleJsonObject(new JSONObject("{\"result\":\"1\",\"size\":[],\"properties\":[],\"groups\":["
                + "{\"product_id\":\"p1\",\"mall_price\":\"89.00\",\"market_price\":\"159.00\"}]}"));
        // A group's price field takes mall_price, not market_price.
        assertEquals("89.00", h.groups.get(0).price);
    }
}
