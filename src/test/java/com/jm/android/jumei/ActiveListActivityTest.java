package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.adapter.DealAdapter;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * An activity page (a category sale) against the stand-in server: it loads, sorts, filters through
 * its panel, resets the filters, pages, and opens a product; an unknown activity shows the
 * server's error and an unreachable server a dialog. An app link's activity names each product.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveListActivityTest {

    /**
     * Set by each test that builds the screen, so that tearDown can destroy it.
     */
    private ActivityController<ActiveListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Points the app at the stand-in server again after the unreachable-server case.
        TestShop.start();
    }

    private ActiveListActivity open(String label) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveListActivity.class);
        intent.putExtra("label", label);
        intent.putExtra("type", "deal");
        controller = Robolectric.buildActivity(ActiveListActivity.class, intent).setup();
        final ActiveListActivity a = controller.get();
        // A failed load builds no adapter and shows a toast instead, so either outcome ends the
        // wait once loading stops.
        TestShop.waitFor(() -> !a.isLoading && (a.doubleColumnAdapter != null || ShadowToast.getLatestToast() != null));
        return a;
    }

    /**
     * Reads the deal ids in the order the adapter holds them, which is the order the screen shows.
     */
    private static List<String> ids(ActiveListActivity a) {
        DealAdapter adapter = a.doubleColumnAdapter;
        List<String> ids = new ArrayList<String>();
        for (DealDetail d : adapter.getItems()) {
            ids.add(d.itemId);
        }
        return ids;
    }

    /** Reloads through the screen's own listener and waits for the answer. */
    private static void reload(final ActiveListActivity a, Runnable action) throws Exception {
        // The action runs first, and the wait then holds until the load it started has finished.
        action.run();
        TestShop.waitFor(() -> !a.isLoading);
    }

    @Test
    public void anActivityLoadsSortsFiltersResetsAndOpensAProduct() throws Exception {
        final ActiveListActivity a = open("cat-1");
        // The title comes from the server's answer for label cat-1.
        assertEquals("护肤专场", a.titleTextView.getText().toString());
        // Default order: popular (buyers) descending.
        assertEquals(List.of("d160501p1004", "d160501p1002", "d160501p1001"), ids(a));
        assertEquals("popular|desc", a.sortParam);

        // The price column (index 1 after folding the asc/desc pair) sorts ascending first.
        reload(a, () -> a.sortItemLayouts.get(1).performClick());
        assertEquals("price|asc", a.sortParam);
        assertEquals(List.of("d160501p1004", "d160501p1002", "d160501p1001"), ids(a));
        // A second click on the same column reverses the order, which lists the deals from 1001
        // up.
        reload(a, () -> a.sortItemLayouts.get(1).performClick());
        assertEquals(List.of("d160501p1001", "d160501p1002", "d160501p1004"), ids(a));

        // The filter panel opens on the brand column; choosing 雪肌 closes it and reloads.
        reload(a, () -> a.toggleFilterPanel());
        // The brand choices arrive after the panel opens, so the test waits until all three are
        // in.
        TestShop.waitFor(() -> a.brandChoices.size() == 3);
        int xueji = -1;
        // The brand's display name sits in url and its code in name, the same split applySelection
        // is given below.
        for (int i = 0; i < a.brandChoices.size(); i++) {
            if ("雪肌".equals(a.brandChoices.get(i).getUrl())) {
                xueji = i;
            }
        }
        final ListView second = (ListView) a.findViewById(ViewIds.filter_second_listview);
        final int row = xueji;
        reload(a, () -> {
            // Builds the row's view and calls the list's click listener with it, as a tap on that
            // row would.
            View v = second.getAdapter().getView(row, null, second);
            second.getOnItemClickListener().onItemClick(second, v, row, row);
        });
        assertEquals("101", a.selectedBrandCode);
        assertEquals(List.of("d160501p1001", "d160501p1002"), ids(a));
        // The header row stays visible while a filter is applied.
        assertEquals(View.VISIBLE, a.filterHeaderLayout.getVisibility());

        // The "delete all" chip clears every filter and reloads the whole activity.
        reload(a, () -> a.filterFlowLayout.getChildAt(0).performClick());
        // An empty code means no brand filter is applied.
        assertEquals("", a.selectedBrandCode);
        assertEquals(3, ids(a).size());

        // Opening a product hands its id to the product page, which loads it with its price and size.
        // The user scrolls to the first row and taps its name.
        final ListView list = a.contentListView;
        // Header rows come before the data rows, so the first deal sits at the header count.
        final int first = list.getHeaderViewsCount();
        list.setSelection(first);
        // Waits until the scroll has taken effect and rows are laid out, so child 0 is the first
        // deal row.
        TestShop.waitFor(() -> list.getFirstVisiblePosition() == first && list.getChildCount() > 0);
        TestShop.tap(a, list.getChildAt(0).findViewById(ViewIds.goods_name));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The deal d160501p1001 reaches the product page as product id 1001.
        assertEquals("1001", next.getStringArrayListExtra("idList").get(0));
        ActivityController<ProductDetailsActivity> pc = Robolectric.buildActivity(ProductDetailsActivity.class, next).setup();
        try {
            final ProductDetailsActivity page = pc.get();
            // The product page loads on its own, so the test waits for its product before reading
            // the price.
            TestShop.waitFor(() -> page.product != null);
            assertEquals("￥199.00", ((TextView) page.findViewById(ViewIds.buying_price)).getText().toString());
            // Its only size is chosen at once.
            assertEquals("SKU1001A", page.selectedSku);
        } finally {
            // The product page is destroyed even when an assertion fails, so it does not outlive
            // the test.
            pc.pause().stop().destroy();
        }
    }

    @Test
    public void anActivityLinkListsEachProductByName() throws Exception {
        // The link screen does nothing but start the list screen, so the test builds that screen
        // from the intent it started.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jumeimall://page/activity/detail?type=deal&label=cat-2"));
        Robolectric.buildActivity(JumpDealDetailActivity.class, link).setup();
        Intent open = TestShop.startedActivities().get(0);
        assertEquals(ActiveListActivity.class.getName(), open.getComponent().getClassName());
        controller = Robolectric.buildActivity(ActiveListActivity.class, open).setup();
        final ActiveListActivity a = controller.get();
        TestShop.waitFor(() -> !a.isLoading && a.doubleColumnAdapter != null);
        List<DealDetail> deals = a.doubleColumnAdapter.getItems();
        assertTrue(deals.size() > 1);
        for (int i = 0; i < deals.size(); i++) {
            View row = a.doubleColumnAdapter.getView(i, null, a.contentListView);
            // Each row's name must equal the catalog name of the product behind its deal id.
            assertEquals(ShopServer.catalog().product(deals.get(i).itemId).name,
                    ((TextView) row.findViewById(ViewIds.goods_name)).getText().toString());
        }
    }

    @Test
    public void aGlobalDealListLinkListsItsActivity() throws Exception {
        // The same label reached through the globaldeallist path must also open a list with more
        // than one deal.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jumeimall://page/globaldeallist?type=deal&label=cat-2"));
        Robolectric.buildActivity(JumpDealDetailActivity.class, link).setup();
        controller = Robolectric.buildActivity(ActiveListActivity.class, TestShop.startedActivities().get(0)).setup();
        final ActiveListActivity a = controller.get();
        TestShop.waitFor(() -> !a.isLoading && a.doubleColumnAdapter != null);
        assertTrue(a.doubleColumnAdapter.getItems().size() > 1);
    }

    @Test
    public void aRowsAddToCartPutsItsDealInTheServersCart() throws Exception {
        final Store.Account buyer = TestShop.signIn("rowbuyer");
        final ActiveListActivity a = open("cat-1");
        // The first row is d160501p1004, on sale with one SKU: the tap adds it at once.
        View row = a.doubleColumnAdapter.getView(0, null, a.contentListView);
        row.findViewById(ViewIds.add_shopcar).performClick();
        // The cart is read from the server's store, which the request fills asynchronously.
        TestShop.waitFor(() -> ShopServer.store().cart(buyer.uid).lines.containsKey("SKU1004A"));
        assertEquals(1, ShopServer.store().cart(buyer.uid).lines.get("SKU1004A").quantity);
        // The same SKU added again stays one line, with its quantity raised.
        row.findViewById(ViewIds.add_shopcar).performClick();
        TestShop.waitFor(() -> ShopServer.store().cart(buyer.uid).lines.get("SKU1004A").quantity == 2);
        // Two adds of the same SKU make one line with quantity 2, not two lines.
        assertEquals(1, ShopServer.store().cart(buyer.uid).lines.size());
    }

    /** The copy that flies from a row into the cart takes its layer off the screen when it lands. */
    @Test
    public void aRowsFlyToTheCartLeavesNoLayerOverTheScreen() throws Exception {
        final Store.Account buyer = TestShop.signIn("rowflyer");
        final ActiveListActivity a = open("cat-1");
        final ListView list = a.contentListView;
        // Waits for the first data row's image to load, since the copy that flies to the cart is
        // made from that image.
        TestShop.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() && ((ImageView) list.getChildAt(
                list.getHeaderViewsCount()).findViewById(ViewIds.goods_icon)).getDrawable() != null);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(ViewIds.add_shopcar).performClick();
        // The wait holds until the server has the line and the activity's list of flying images is
        // empty.
        TestShop.waitFor(() -> ShopServer.store().cart(buyer.uid).lines.containsKey("SKU1004A")
                && ((JuMeiBaseActivity) a).flyImages.isEmpty());
        // Lets the main looper run two more seconds of posted work, so anything queued after
        // landing has run before the layer is looked for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(a.getWindow().getDecorView().findViewById(ViewIds.add_shopcar_anim_layer));
    }

    @Test
    public void pagesFollowTheServersPageCount() throws Exception {
        final ActiveListActivity a = open("cat-1");
        // The page size is read as text, and it only takes effect on the next load.
        a.pageSize = "2";
        // A refresh starts again from page 1, which now holds 2 of the 3 deals, out of 2 pages.
        reload(a, () -> new PullRefreshListener4(a).onRefresh());
        assertEquals("2", a.totalPage);
        assertEquals(2, ids(a).size());
        // Scrolling to the last row loads page 2 and appends it.
        reload(a, () -> new ActiveListScrollListener(a).onScroll(a.contentListView, 0, 4, 4));
        assertEquals("2", a.currentPage);
        assertEquals(3, ids(a).size());
        // On the last page another scroll asks for nothing more.
        new ActiveListScrollListener(a).onScroll(a.contentListView, 0, 5, 5);
        assertEquals("2", a.currentPage);
    }

    @Test
    public void anUnknownActivityShowsTheServersError() throws Exception {
        ActiveListActivity a = open("cat-9");
        // The toast carries the server's own message for the unknown label cat-9.
        assertEquals("活动不存在或已结束", TestShop.lastToast());
        assertEquals(null, a.doubleColumnAdapter);
    }

    @Test
    public void anUnreachableServerIsReportedInADialog() throws Exception {
        System.setProperty("shop.server", "http://127.0.0.1:1");
        ApiConfig.load();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveListActivity.class);
        intent.putExtra("label", "cat-2");
        controller = Robolectric.buildActivity(ActiveListActivity.class, intent).setup();
        final ActiveListActivity a = controller.get();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg);
        // The dialog shows the message the screen stored in serverMessage, and that message must
        // not be empty.
        assertEquals(a.serverMessage, msg.getText().toString());
        assertTrue(a.serverMessage.length() > 0);
        assertEquals(null, a.doubleColumnAdapter);
    }

    @Test
    public void choosingAllInAColumnClearsItsCode() throws Exception {
        ActiveListActivity a = open("cat-1");
        // Builds a choice by hand, with the code in name and the display text in url, and passes
        // column index 1 so that it is applied as the brand.
        ReminderConfig brand = new ReminderConfig();
        brand.setName("101");
        brand.setUrl("雪肌");
        a.applySelection(brand, 1);
        assertEquals("101", a.selectedBrandCode);
        ReminderConfig all = new ReminderConfig();
        all.setName("");
        all.setUrl("全部");
        // A selected choice with an empty code stands for all brands, so it clears the brand code
        // and keeps "全部" as the display name.
        all.setSelected(true);
        a.applySelection(all, 1);
        assertEquals("", a.selectedBrandCode);
        assertEquals("全部", a.selectedBrandName);
    }
}
