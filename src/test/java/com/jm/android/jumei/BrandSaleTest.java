/*
 * Exercises the brand-sale screens against the server that setUp starts through TestShop.start.
 * open builds an activity from an intent and records its controller, so tearDown pauses, stops and
 * destroys every activity a test opened. Lists load asynchronously, so each test polls the
 * screen's fields with TestShop.waitFor before asserting. ids reduces a product list to its item
 * ids in order, so sorting can be compared. The subscribe test reads the server's store directly
 * to check that a like or an unlike reached it.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jm.android.jumei.adapter.BrandDiscountAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.coupon.BrandDiscountFragment;
import com.jm.android.jumei.pojo.DealDetail;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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
 * Brand sales against the stand-in server: the list of running brand sales opens a brand's page,
 * which lists its products, sorts them, and subscribes to (likes) and unsubscribes from the brand.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandSaleTest {

    /**
     * Every activity a test opened, walked by tearDown in opening order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        TestShop.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Keeps the list's order, so the comparisons below check the sort as well as the content.
     */
    private static List<String> ids(List<DealDetail> list) {
        List<String> ids = new ArrayList<String>();
        for (DealDetail d : list) {
            ids.add(d.itemId);
        }
        return ids;
    }

    @Test
    public void theBrandSaleListOpensABrandsPage() throws Exception {
        BrandDiscountActivity sales = open(BrandDiscountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandDiscountActivity.class));
        final BrandDiscountFragment fragment = sales.discountFragment;
        // The fragment's view may not exist yet when setup returns, so the list is looked up only
        // once it does.
        TestShop.waitFor(() -> fragment.getView() != null);
        final ListView list = ((PullDownView) fragment.getView().findViewById(ViewIds.feeds)).getListView();
        // At least four rows mean the sales have arrived from the server.
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        BrandDiscountAdapter adapter = (BrandDiscountAdapter) list.getAdapter();
        assertEquals("雪肌品牌特卖", adapter.getItemAt(0).title);

        // The item listener is called directly with position 0, the first sale, whose partner id
        // 101 is passed on to the brand page.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        Intent next = shadowOf(sales).getNextStartedActivity();
        assertEquals(BrandDiscountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("partner_id"));
    }

    /** Opened with extras that name no type, the screen lists the sales of every type. */
    @Test
    public void extrasWithoutATypeListEveryTypesSales() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDiscountActivity.class);
        // An extra that names no type; the screen still lists the sales.
        intent.putExtra("from", "home");
        final BrandDiscountFragment fragment = open(BrandDiscountActivity.class, intent).discountFragment;
        TestShop.waitFor(() -> fragment.getView() != null);
        final ListView list = ((PullDownView) fragment.getView().findViewById(ViewIds.feeds)).getListView();
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
    }

    /** The shake button opens the shake page, which the app ships among its assets. */
    @Test
    public void theShakeButtonOpensTheShippedShakePage() throws Exception {
        BrandDiscountActivity sales = open(BrandDiscountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandDiscountActivity.class));
        sales.findViewById(ViewIds.take_a_shake).performClick();
        Intent next = shadowOf(sales).getNextStartedActivity();
        assertEquals(ImgURLActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra(ImgURLActivity.EXTRA_URL);
        try (InputStream page = sales.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(page.read() != -1);
        }
    }

    @Test
    public void theBrandSaleScreensTabListsTheSalesAndOpensOne() throws Exception {
        final BrandDiscountNewActivity sales = open(BrandDiscountNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandDiscountNewActivity.class));
        // Seven mixed items are what the "all" tab shows once loaded.
        TestShop.waitFor(() -> sales.listAdapter != null && sales.mixItems.size() == 7);
        assertEquals("all", sales.currentTag);
        assertEquals("雪肌品牌特卖", sales.mixItems.get(0).title);

        // The popup list's listener is built on this screen and called with position 0, which
        // opens the first sale's brand page.
        new PopListItemClickListener(sales).onItemClick(sales.listView, null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandDiscountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("partner_id"));
    }

    @Test
    public void theSpringFormOfABrandPageKeepsOnlyWhatIsOnSale() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDiscountDetailSpringActivity.class);
        intent.putExtra("partner_id", "104");
        final BrandDiscountDetailSpringActivity page = open(BrandDiscountDetailSpringActivity.class, intent);
        // Brand 104's page first lists both its products.
        TestShop.waitFor(() -> !page.loading && page.itemList.size() == 2);
        // 森之语 sells a shampoo that starts tomorrow and a shower gel that is sold out.
        page.onTabClicked(ViewIds.stock_top);
        // With the stock tab on, only items on sale now remain; neither product qualifies, so the
        // list empties while inStockOnly is set.
        TestShop.waitFor(() -> !page.loading && page.inStockOnly && page.itemList.isEmpty());
    }

    @Test
    public void aBrandsPageListsSortsAndSubscribes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDiscountDetailActivity.class);
        intent.putExtra("partner_id", "101");
        final BrandDiscountDetailActivity page = open(BrandDiscountDetailActivity.class, intent);
        // The list, and the brand's like count its check shows.
        TestShop.waitFor(() -> !page.isRefreshing && page.productAdapter != null && page.favouriteNumberView.length() > 0);
        // Brand 101's products come from the server with p1002 before p1001 when no sort is
        // chosen.
        assertEquals(List.of("d160501p1002", "d160501p1001"), ids(page.productList));
        assertEquals("101", page.brandId);

        // The price column sorts ascending on its first tap and descending on the second.
        page.sortLayouts.get(1).performClick();
        // The sort parameter changes as soon as the tap is handled, before the reload finishes.
        assertEquals("price|asc", page.sortParam);
        // Waits for the ascending reload to end, so the second tap does not land during it.
        TestShop.waitFor(() -> !page.isRefreshing);
        page.sortLayouts.get(1).performClick();
        assertEquals("price|desc", page.sortParam);
        // Descending price puts p1001 first; polling until that order shows covers the reload.
        TestShop.waitFor(() -> List.of("d160501p1001", "d160501p1002").equals(ids(page.productList)));

        // Signed out, the heart asks for a sign-in instead of sending anything.
        page.onTabClicked(ViewIds.my_favourite_layout);
        // Only the appearance of a dialog is checked for the signed-out tap.
        assertTrue(ShadowDialog.getLatestDialog() != null);

        // Once signed in, the same tap sends the like, and the store's entry for this uid then
        // holds brand 101.
        Store.Account me = TestShop.signIn("brandfan");
        page.onTabClicked(ViewIds.my_favourite_layout);
        TestShop.waitFor(() -> page.isLiked);
        assertTrue(ShopServer.store().likedBrands(me.uid).contains("101"));

        // A second tap on the heart unlikes the brand, which removes 101 from the store.
        page.onTabClicked(ViewIds.my_favourite_layout);
        TestShop.waitFor(() -> !page.isLiked);
        assertFalse(ShopServer.store().likedBrands(me.uid).contains("101"));
    }
}
