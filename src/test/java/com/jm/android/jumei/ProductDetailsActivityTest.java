package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.tools.CombinationSkuDialogs;
import com.jm.android.net.ApiConfig;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The product page against the stand-in server: choosing a size and buying it, the stock and
 * sale-state rules of the buy bar, the usage page, liking and the sale reminder with the server's
 * refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    private Application app;
    private ActivityController<ProductDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        JuMeiApplication.appContext = app;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens a product the way the home list does: its hash id in idList. */
    private ProductDetailsActivity open(String itemId) throws Exception {
        Intent intent = new Intent(app, ProductDetailsActivity.class);
        intent.putExtra("idList", new ArrayList<String>(Arrays.asList(itemId)));
        intent.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        intent.putExtra("type", new ArrayList<String>(Arrays.asList("jumei_deal")));
        controller = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
        final ProductDetailsActivity page = controller.get();
        TestShop.waitFor(() -> page.product != null
                && page.findViewById(ViewIds.bottom_layout).getVisibility() == View.VISIBLE);
        return page;
    }

    private static List<TextView> skuTags(ProductDetailsActivity page) {
        ViewGroup flow = (ViewGroup) page.findViewById(ViewIds.choice_type_flowlayout);
        List<TextView> tags = new ArrayList<TextView>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add((TextView) flow.getChildAt(i));
        }
        return tags;
    }

    private static String buyLabel(ProductDetailsActivity page) {
        return ((TextView) page.findViewById(ViewIds.price_status)).getText().toString();
    }

    @Test
    public void aChosenSizeIsBoughtFromTheProductPage() throws Exception {
        TestShop.signIn("product_buyer");
        ProductDetailsActivity page = open("d160501p1002");
        assertEquals("雪肌 亮白补水面膜 10片", page.product.getName());
        List<TextView> tags = skuTags(page);
        assertEquals(Arrays.asList("10片装", "20片装"),
                Arrays.asList(tags.get(0).getText().toString(), tags.get(1).getText().toString()));
        assertEquals("立即购买", buyLabel(page));

        tags.get(1).performClick();
        assertEquals("SKU1002B", page.selectedSku);
        TestShop.startedActivities();
        page.findViewById(ViewIds.add_shopcar).performClick();
        // Deals are bought at once: the chosen size goes to checkout.
        final List<Intent> started = new ArrayList<Intent>();
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()) && !started.isEmpty());
        assertEquals(PayCenterActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("SKU1002B", page.product.getSku());
    }

    /** An overseas product goes to the cart's overseas half, which checks out at the overseas pay center. */
    @Test
    public void anOverseasProductGoesThroughTheCartToTheOverseasPayCenter() throws Exception {
        Store.Account a = TestShop.signIn("product_overseas_buyer");
        TestShop.addAddress(a.uid);
        ProductDetailsActivity page = open("g1008");
        page.findViewById(ViewIds.add_shopcar).performClick();
        TestShop.waitFor(() -> ShopServer.store().cartQuantity(a.uid) == 1);
        TestShop.startedActivities();
        page.findViewById(ViewIds.shopcart_layout).performClick();
        assertEquals(ShopCarActivity.class.getName(), TestShop.startedActivities().get(0).getComponent().getClassName());

        Intent payCenter = TestShop.checkout();
        assertEquals(GlobalPayCenterActivity.class.getName(), payCenter.getComponent().getClassName());
        com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary summary =
                (com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary) payCenter.getSerializableExtra("cartSummary");
        assertEquals("139.00", summary.payAmount);
    }

    /** The overseas page titles its recommendations with no key, and shows no presale rule row. */
    @Test
    public void theOverseasPageShowsNoKeyAsATitle() throws Exception {
        ProductDetailsActivity page = open("g1008");
        final TextView title = (TextView) page.findViewById(ViewIds.txt_recommendmore);
        TestShop.waitFor(title::isShown);
        assertEquals("大家还买了", title.getText().toString());
        assertFalse(page.findViewById(ViewIds.combination_desc).isShown());
    }

    /** An overseas product that is no presale counts its buyers as purchases, not reservations. */
    @Test
    public void anOverseasProductCountsItsBuyersAsPurchases() throws Exception {
        ProductDetailsActivity page = open("g1008");
        assertEquals(" 人已经购买", ((TextView) page.findViewById(ViewIds.buynumber_text_suffix)).getText().toString());
    }

    /** Several sizes: nothing is bought until one is chosen, and a size out of stock is not. */
    @Test
    public void aSizeMustBeChosenAndOneOutOfStockCannotBe() throws Exception {
        Store.Account a = TestShop.signIn("product_chooser");
        ProductDetailsActivity page = open("d160501p1003");
        List<TextView> tags = skuTags(page);
        assertEquals(3, tags.size());
        assertFalse(page.singleSkuSelected);

        page.findViewById(ViewIds.add_shopcar).performClick();
        TestShop.waitFor(() -> "请先选择型号".equals(TestShop.lastToast()));
        assertTrue(page.skuHintShown);
        assertEquals(0, ShopServer.store().cartQuantity(a.uid));

        // The third shade has no stock left.
        tags.get(2).performClick();
        assertNull(page.selectedSku);
        tags.get(0).performClick();
        assertEquals("SKU1003R", page.selectedSku);
    }

    /** A product on sale counts down to its end, not to a start already past. */
    @Test
    public void anOnSaleProductCountsDownToItsEnd() throws Exception {
        final ProductDetailsActivity page = open("d160501p1001");
        TestShop.waitFor(() -> page.timeShowText.getText().length() > 0);
        assertTrue(page.timeShowText.getText().toString().startsWith("距结束仅剩"));
    }

    /** A combination's size dialog lists its products under the price the page hands it. */
    @Test
    public void theCombinationDialogListsItsProducts() throws Exception {
        ProductDetailsActivity page = open("d160501p1001");
        CombinationSkuInfoHandler combination = new CombinationSkuInfoHandler();
        combination.handleJsonObject(new JSONObject("{\"result\":1,\"data\":{\"buy_tips\":\"两件同购\","
                + "\"products\":[{\"item_id\":\"d160501p1001\",\"skus\":[{\"sku_id\":\"SKU1001A\",\"stock\":\"20\"}]},"
                + "{\"item_id\":\"d160501p1004\",\"skus\":[{\"sku_id\":\"SKU1004A\",\"stock\":\"100\"}]}]}}"));
        CombinationSkuDialogs.showCombinationSkuDialog(page, combination, "详情页", "wish", "", "99");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) dialog.findViewById(ViewIds.products_listview)).getAdapter().getCount());
        assertEquals("两件同购", ((TextView) dialog.findViewById(ViewIds.conbination_buy_tips)).getText().toString());
        assertEquals("组合价: 99", ((TextView) dialog.findViewById(ViewIds.conbination_all_price)).getText().toString());
        assertEquals("加入心愿单", ((TextView) dialog.findViewById(ViewIds.add_to_shopcar)).getText().toString());
    }

    /** A product that starts tomorrow is wished for; a sold-out mall product cannot be bought. */
    @Test
    public void theBuyBarFollowsTheSaleState() throws Exception {
        ProductDetailsActivity upcoming = open("d160501p1005");
        assertTrue(upcoming.product.getStatus().isWish());
        assertEquals("加入心愿单", buyLabel(upcoming));
        // Its only size is chosen for the wish list even before the sale.
        assertEquals("SKU1005A", upcoming.selectedSku);
        controller.pause().stop().destroy();

        ProductDetailsActivity soldOut = open("m1007");
        assertTrue(soldOut.product.getStatus().isSoldOut());
        assertEquals("已抢光", buyLabel(soldOut));
        assertFalse(soldOut.findViewById(ViewIds.add_shopcar).isEnabled());
    }

    /** The share panel's 更多 offers the product's name and its page link to the other apps. */
    @Test
    public void theMoreShareSendsTheProductsLink() throws Exception {
        ProductDetailsActivity page = open("d160501p1002");
        TestShop.startedActivities();
        page.findViewById(ViewIds.share).performClick();
        org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(ViewIds.share_dialog_more).performClick();
        final List<Intent> started = new ArrayList<Intent>();
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()));
        Intent send = started.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.product.getName() + " " + ShopServer.url() + "/share/d160501p1002",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A product with usage text shows the usage button, which opens its usage page. */
    @Test
    public void theUsageButtonOpensTheUsagePage() throws Exception {
        ProductDetailsActivity page = open("m1006");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.usage_layout).getVisibility());
        TestShop.startedActivities();
        page.findViewById(ViewIds.usage_btn).performClick();
        ActivityController<ProductUsageShowActivity> uc = Robolectric.buildActivity(ProductUsageShowActivity.class,
                TestShop.startedActivities().get(0)).setup();
        try {
            final ProductUsageShowActivity usage = uc.get();
            TestShop.waitFor(() -> usage.webView.getUrl() != null && usage.webView.getUrl().endsWith("/usage/1006"));
            assertEquals("使用方法", usage.titleView15.getText().toString());
        } finally {
            uc.pause().stop().destroy();
        }
    }

    @Test
    public void likingNeedsASignInAndThenReachesTheServer() throws Exception {
        ProductDetailsActivity page = open("d160501p1001");
        // Opening the page only asks whether the product is liked: no sign-in prompt yet.
        assertNull(TestShop.lastToast());
        page.findViewById(ViewIds.my_favourite).performClick();
        assertEquals("您还没有登录，请登录", TestShop.lastDialogMessage());

        Store.Account a = TestShop.signIn("product_liker");
        page.findViewById(ViewIds.my_favourite).performClick();
        TestShop.waitFor(() -> page.favourited);
        assertTrue(ShopServer.store().likedProducts(a.uid).contains("d160501p1001"));
        assertEquals("已喜欢", TestShop.lastToast());
        controller.pause().stop().destroy();

        // Opened again, the page shows the product as liked.
        final ProductDetailsActivity again = open("d160501p1001");
        TestShop.waitFor(() -> again.favourited);
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.my_favourite_bkg).getVisibility());
    }

    /** A sale reminder is refused until a mobile is bound; the server's message is shown. */
    @Test
    public void theSaleReminderShowsTheServersRefusal() throws Exception {
        TestShop.signIn("product_reminder");
        ProductDetailsActivity page = open("d160501p1001");
        page.loadWishState(page.product.getProductId());
        TestShop.waitFor(() -> "请先绑定手机，开售时我们将短信通知您".equals(TestShop.lastToast()));
        assertEquals("31500", page.subscribeHandler.code);
    }

    /** A wish is refused until a mobile is bound, with the server's message; then it is added. */
    @Test
    public void aWishNeedsABoundMobile() throws Exception {
        Store.Account a = TestShop.signIn("product_wisher");
        ProductDetailsActivity page = open("d160501p1005");
        TestShop.waitFor(() -> !page.isProgressShowing());
        TestShop.tap(page, page.findViewById(ViewIds.price_status));
        TestShop.waitFor(() -> TestShop.lastDialogMessage() != null);
        assertEquals("请先绑定手机，开售时我们将短信通知您", TestShop.lastDialogMessage());

        a.mobile = "13800138001";
        TestShop.tap(page, page.findViewById(ViewIds.price_status));
        TestShop.waitFor(() -> "已加入心愿单".equals(TestShop.lastToast()));
        assertTrue(ShopServer.store().wishes(a.uid).contains("d160501p1005"));
    }
}
