/*
 * Covers the history, favourites and wish-list screens against the server that setUp starts, with
 * JuMeiApplication.appContext set to the test application. launch builds and records each
 * activity, so tearDown takes all of them down. view opens a product page by its id with type
 * hash_id and waits for the product to load, which is what puts a product into the history. next
 * polls the started screens until one appears, so a tap that starts its screen a little later is
 * still caught. Likes and wishes are written straight into the server's store before their screen
 * is opened.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.net.ApiConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
 * The browsing history lists the products looked at, newest first, and searches within them; the
 * 'my' tab's history shows when each was looked at; the favourites list the liked products, each
 * opens its page, and one removed by a long press is gone from the list and from the server; a
 * liked brand's name opens its products; a wish on the wish list opens its page too.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryAndLikesTest {

    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        // Points the app's static context at the test application before any screen is built.
        JuMeiApplication.appContext = app;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private void view(String itemId) throws Exception {
        Intent intent = new Intent(app, ProductDetailsActivity.class);
        // The product page takes parallel lists of ids and id types; here each holds one entry.
        intent.putExtra("idList", new ArrayList<String>(Arrays.asList(itemId)));
        intent.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, intent);
        TestShop.waitFor(() -> page.product != null);
    }

    @Test
    public void theHistoryListsTheProductsLookedAt() throws Exception {
        TestShop.signIn("history_viewer");
        view("d160501p1004");
        view("m1006");
        final HistoryActivity history = launch(HistoryActivity.class, new Intent(app, HistoryActivity.class));
        // Two views make two entries, the newest (m1006) first; the entries carry the bare numbers
        // 1006 and 1004 as product ids.
        TestShop.waitFor(() -> history.historyItems != null && history.historyItems.size() == 2);
        assertEquals("1006", history.historyItems.get(0).productId);
        assertEquals("1004", history.historyItems.get(1).productId);

        // A word typed on the history screen searches within it.
        ((EditText) history.findViewById(ViewIds.history_search_input)).setText("洁面");
        // Empties the started screens, so get(0) below is the one the search button starts.
        TestShop.startedActivities();
        history.findViewById(ViewIds.history_search_bt).performClick();
        // Robolectric only records the started screen, so the search screen is built by hand from
        // that intent.
        final HistorySearchActivity found = launch(HistorySearchActivity.class, TestShop.startedActivities().get(0));
        TestShop.waitFor(() -> found.resultList != null);
        // Only product 1004 matches the word 洁面.
        assertEquals(1, found.resultList.size());
        assertEquals("1004", found.resultList.get(0).productId);
    }

    /** A history search that cannot reach the server says so. */
    @Test
    public void aHistorySearchWithoutTheServerShowsTheNetworkError() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection is refused;
        // ApiConfig.load is called after setting the property so the app takes this address.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        ApiConfig.load();
        Intent intent = new Intent(app, HistorySearchActivity.class);
        intent.putExtra("search", "洁面");
        final HistorySearchActivity found = launch(HistorySearchActivity.class, intent);
        // Waits until the progress indicator has gone and a dialog shows a message.
        TestShop.waitFor(() -> !found.isProgressShowing() && TestShop.lastDialogMessage() != null);
        assertEquals("网络连接失败，请检查网络设置", TestShop.lastDialogMessage());
    }

    /** The screen the tapped view started, once the app has started it. */
    private Intent next() throws Exception {
        final List<Intent> started = new ArrayList<Intent>();
        // Each poll drains the started screens into the list; the wait ends once the list holds
        // any.
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()) || !started.isEmpty());
        return started.get(0);
    }

    @Test
    public void theHistoryFromTheMyTabShowsWhenTheProductWasViewedAndOpensIt() throws Exception {
        // The view is bracketed by two clock readings, so the shown minute may match either if a
        // minute boundary passes during view.
        long before = System.currentTimeMillis();
        view("d160501p1003");
        long after = System.currentTimeMillis();
        MoreActivity more = launch(MoreActivity.class, new Intent(app, MoreActivity.class));
        TestShop.startedActivities();
        TestShop.tap(more, more.findViewById(ViewIds.myjumei_record));
        final ScanActivity history = launch(ScanActivity.class, next());
        // The record list shows the single viewed product.
        TestShop.waitFor(() -> history.listView.getChildCount() == 1);
        View row = history.listView.getChildAt(0);
        assertEquals("丝绒哑光口红", ((TextView) row.findViewById(ViewIds.goods_name)).getText().toString());
        // Times show as yyyy.MM.dd HH:mm, so only minute precision is compared.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINESE);
        String time = ((TextView) row.findViewById(ViewIds.time)).getText().toString();
        assertTrue(time, time.equals(shown.format(new Date(before))) || time.equals(shown.format(new Date(after))));

        // A touch on the row opens that product again.
        TestShop.startedActivities();
        TestShop.tap(history, row);
        final ProductDetailsActivity again = launch(ProductDetailsActivity.class, next());
        TestShop.waitFor(() -> again.product != null);
        assertEquals("d160501p1003", again.product.getItemId());
    }

    @Test
    public void aLikedBrandsNameOpensTheBrandsProducts() throws Exception {
        Store.Account a = TestShop.signIn("brand_fan");
        // The brand like is written straight into the store for this uid, so the screen must fetch
        // it from the server.
        ShopServer.store().likedBrands(a.uid).add("102");
        final MoreActivity more = launch(MoreActivity.class, new Intent(app, MoreActivity.class));
        // The favourites entry is tapped only once the signed-in layout shows.
        TestShop.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE);
        TestShop.startedActivities();
        TestShop.tap(more, more.findViewById(ViewIds.myjumei_wishorder_favorite));
        final MyEnjoyActivity likes = launch(MyEnjoyActivity.class, next());
        TestShop.waitFor(() -> !likes.isProgressShowing());
        // Switches the favourites screen to its brands tab.
        TestShop.tap(likes, likes.findViewById(ViewIds.favorBrandsText));
        final ListView list = ((PullDownView) likes.findViewById(ViewIds.myenjoy_list)).getListView();
        // The brand's row shows below the list's header.
        TestShop.waitFor(() -> likes.brandItems.size() == 1 && list.getChildCount() > 1);
        // Row 0 is the header, so row 1 is brand 102, named 兰草.
        TextView name = (TextView) list.getChildAt(1).findViewById(ViewIds.brandNameText);
        assertEquals("兰草", name.getText().toString());
        TestShop.startedActivities();
        TestShop.tap(likes, name);
        final ProductListActivity products = launch(ProductListActivity.class, next());
        // Waits for the filter load to end and the adapter to exist before reading the items.
        TestShop.waitFor(() -> !products.filterLoading && products.productAdapter != null);
        List<String> ids = new ArrayList<String>();
        for (DealDetail d : products.productAdapter.getItems()) {
            ids.add(d.itemId);
        }
        // Brand 102's two products, in the order the list holds them.
        assertEquals(List.of("d160501p1003", "m1006"), ids);
        // Below the list's filter header, the first row shows the brand's lipstick.
        TestShop.waitFor(() -> products.list.getChildCount() > 1);
        // The row's name joins the brand's and the product's names.
        assertEquals("兰草 丝绒哑光口红",
                ((TextView) products.list.getChildAt(1).findViewById(ViewIds.goods_name)).getText().toString());
    }

    @Test
    public void aLikedProductIsListedOpensAndIsRemoved() throws Exception {
        Store.Account a = TestShop.signIn("likes_owner");
        ShopServer.store().likedProducts(a.uid).add("d160501p1003");
        final MyEnjoyActivity likes = launch(MyEnjoyActivity.class, new Intent(app, MyEnjoyActivity.class));
        TestShop.waitFor(() -> likes.productItems.size() == 1);
        // The liked product's name joins brand and product names, as the list shows it.
        assertEquals("兰草 丝绒哑光口红", likes.productItems.get(0).name);

        ListView list = ((PullDownView) likes.findViewById(ViewIds.myenjoy_list)).getListView();
        // Row 0 is the list's header. A tap on the product opens its page.
        TestShop.startedActivities();
        TestShop.tap(likes, list.getChildAt(1));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, TestShop.startedActivities().get(0));
        TestShop.waitFor(() -> page.product != null);
        assertEquals("兰草 丝绒哑光口红", page.product.getName());
        // The page shows the price behind ￥ with two decimals.
        assertEquals("￥129.00", ((TextView) page.findViewById(ViewIds.buying_price)).getText().toString());

        // A long press on position 1, the product row below the header, asks for confirmation
        // first.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确实要删除选择的收藏商品吗？", TestShop.lastDialogMessage());
        // The left button confirms; the product then leaves both the list and the store.
        dialog.findViewById(ViewIds.dialog_left_btn).performClick();
        TestShop.waitFor(() -> likes.productItems.isEmpty());
        assertTrue(ShopServer.store().likedProducts(a.uid).isEmpty());
    }

    @Test
    public void aTappedWishOpensItsProductPage() throws Exception {
        Store.Account a = TestShop.signIn("wish_owner");
        ShopServer.store().wishes(a.uid).add("d160501p1002");
        final MyEnjoyActivity enjoy = launch(MyEnjoyActivity.class, new Intent(app, MyEnjoyActivity.class));
        TestShop.waitFor(() -> !enjoy.isProgressShowing());
        // Switches the screen to its wish tab.
        enjoy.findViewById(ViewIds.myDesireText).performClick();
        // desireDataReady and a hidden progress indicator mark the end of the load, not just the
        // arrival of a first row.
        TestShop.waitFor(() -> enjoy.desireItems.size() == 1 && enjoy.desireDataReady && !enjoy.isProgressShowing());

        final ListView list = ((PullDownView) enjoy.findViewById(ViewIds.myenjoy_list)).getListView();
        // The wish's row shows below the list's header.
        TestShop.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(ViewIds.myenjoy_name) != null);
        TestShop.startedActivities();
        TestShop.tap(enjoy, list.getChildAt(1));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, TestShop.startedActivities().get(0));
        TestShop.waitFor(() -> page.product != null);
        assertEquals("雪肌 亮白补水面膜 10片", page.product.getName());
    }

    @Test
    public void aWishIsListedOnceWhenItsListScrollsToTheEnd() throws Exception {
        Store.Account a = TestShop.signIn("wish_owner");
        ShopServer.store().wishes(a.uid).add("d160501p1003");
        final MyEnjoyActivity likes = launch(MyEnjoyActivity.class, new Intent(app, MyEnjoyActivity.class));
        TestShop.waitFor(() -> !likes.isProgressShowing());
        likes.findViewById(ViewIds.myDesireText).performClick();
        TestShop.waitFor(() -> !likes.desireItems.isEmpty() && likes.desireDataReady && !likes.isProgressShowing());
        // The list's end asks for the page after the cursor, which is empty.
        int rows = likes.listView.getCount();
        // First visible row 0 with all rows visible out of that many rows counts as the end of the
        // list, which starts loading the next page.
        likes.listView.onScroll(likes.listView, 0, rows, rows);
        // Waits for that load to end; the empty page must not add a second copy of the wish.
        TestShop.waitFor(() -> likes.desireDataReady && !likes.loadingMore && !likes.isProgressShowing());
        assertEquals(1, likes.desireItems.size());
    }
}
