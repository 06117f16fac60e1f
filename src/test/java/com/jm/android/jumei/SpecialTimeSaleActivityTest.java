/*
 * Exercises the home screen under Robolectric against a shop server that TestShop.start restarts
 * before each test. openHome builds the activity and runs the main looper until the tab adapter
 * exists and six deals are listed. Tests then drive tabs through the gallery's click listener,
 * open ads through openAdItem, and read the intents Robolectric records. Two tests point the app
 * at an unreachable address to check error paths. tearDown always restores the server address and
 * reloads ApiConfig, so no later test inherits the dead address.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.service.DownloadAddressDbService;
import com.jm.android.net.ApiConfig;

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

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The home screen against the stand-in server: its nav strip and cards, switching tabs, pulling
 * to refresh, opening a deal, a card and a web page, and the address database it keeps current.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTimeSaleActivityTest {

    private Application app;
    /**
     * Null unless a test opened the home through openHome or built it itself; tearDown uses it to
     * close the screen.
     */
    private ActivityController<SpecialTimeSaleActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Undoes the unreachable address set by the offline tests; ApiConfig.load rereads the
        // property, and the app uses that address from then on.
        System.setProperty("shop.server", ShopServer.url());
        ApiConfig.load();
    }

    private SpecialTimeSaleActivity openHome() throws Exception {
        controller = Robolectric.buildActivity(SpecialTimeSaleActivity.class).setup();
        final SpecialTimeSaleActivity home = controller.get();
        // Six deals is how many the first home page lists; waiting for that count makes sure the
        // first load has finished, not just started.
        TestShop.waitFor(() -> home.cardTypeAdapter != null && home.dealList.size() == 6);
        return home;
    }

    private void tapTab(final SpecialTimeSaleActivity home, int index) {
        // Calls the gallery's listener directly with no view, passing the index as both the
        // position and the id. This stands in for a tap on a tab, without needing the gallery's
        // item views laid out.
        home.cardTypeGallery.getOnItemClickListener().onItemClick(home.cardTypeGallery, null, index, index);
    }

    @Test
    public void theHomeScreenShowsItsTabsCardsAndDealsAndOpensThem() throws Exception {
        final SpecialTimeSaleActivity home = openHome();
        // The four tabs come from the server; index 1 is the mall tab.
        assertEquals(4, home.cardTypeAdapter.getCount());
        assertEquals("商城", ((AdItem) home.cardTypeAdapter.getItem(1)).name);
        assertEquals("home", home.pageFlag);
        assertEquals("d160501p1001", home.dealList.get(0).itemId);

        tapTab(home, 1);
        // The mall tab loads on a worker thread; its page lists two deals.
        TestShop.waitFor(() -> "mall".equals(home.pageFlag) && home.dealList.size() == 2);

        tapTab(home, 3);
        assertEquals(View.VISIBLE, home.webContainer.getVisibility());
        // Tab 3 is a web tab: it shows the web container rather than a deal list, with loadState
        // at 3.
        assertEquals(3, home.loadState);
        assertTrue(home.currentUrl.endsWith("/pages/new.html"));

        tapTab(home, 0);
        TestShop.waitFor(() -> "home".equals(home.pageFlag) && home.dealList.size() == 6);
        // Empties the list so that six deals coming back can only come from the refresh.
        home.dealList.clear();
        home.refreshListener.onRefresh();
        TestShop.waitFor(() -> home.dealList.size() == 6);

        // Drains the earlier intents so that the item click's intent is the first one read.
        TestShop.startedActivities();
        // Position 1 opens the deal at dealList index 0, as the idList extra below shows.
        home.dealListView.performItemClick(null, 1, 0);
        List<Intent> started = TestShop.startedActivities();
        assertEquals(ProductDetailsActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("d160501p1001", ((List<?>) started.get(0).getSerializableExtra("idList")).get(0));
    }

    /** A red envelope's buy button asks for the SMS check first; on the right codes it is bought. */
    @Test
    public void aRedEnvelopesBuyButtonGoesThroughTheSmsCheckToTheCart() throws Exception {
        Store.Account me = TestShop.signIn("envelope_buyer");
        SpecialTimeSaleActivity home = openHome();
        // The user scrolls down to the red envelope's row.
        final ListView list = home.dealListView;
        // The adapter index of the last deal: the header rows come first, then the deals. The red
        // envelope is that last row.
        final int row = list.getHeaderViewsCount() + home.dealList.size() - 1;
        // The negative offset scrolls that row partly off the top. The scroll is checked through
        // getFirstVisiblePosition, so the row is the list's first child.
        list.setSelectionFromTop(row, -200);
        TestShop.waitFor(() -> list.getFirstVisiblePosition() == row && list.getChildCount() > 0);
        assertEquals("海盐 10元购物红包", ((TextView) list.getChildAt(0).findViewById(ViewIds.goods_name)).getText().toString());
        View buy = list.getChildAt(0).findViewById(ViewIds.add_shopcar);
        TestShop.startedActivities();
        TestShop.tap(home, buy);
        Intent check = TestShop.startedActivities().get(0);
        assertEquals(RedEnvelopeSMSVerifyActivity.class.getName(), check.getComponent().getClassName());
        ActivityController<RedEnvelopeSMSVerifyActivity> c = Robolectric.buildActivity(RedEnvelopeSMSVerifyActivity.class, check).setup();
        RedEnvelopeSMSVerifyActivity verify = c.get();
        Store store = ShopServer.store();
        // The verify screen asks the server for an image code as it opens, and the test reads that
        // code from the store.
        TestShop.waitFor(() -> store.lastCode("image", me.uid) != null);
        TestShop.type(verify, ViewIds.phone_num_edittext, "13955556666");
        TestShop.tap(verify, verify.findViewById(ViewIds.obtain_verify_number_text));
        // Tapping the obtain button makes the server issue an SMS code for the typed phone number.
        TestShop.waitFor(() -> store.lastCode("red_envelope", "13955556666") != null);
        TestShop.type(verify, ViewIds.verify_number_edittext, store.lastCode("red_envelope", "13955556666"));
        TestShop.type(verify, ViewIds.image_code_edittext, store.lastCode("image", me.uid));
        TestShop.tap(verify, verify.findViewById(ViewIds.complete_verify_textview));
        TestShop.waitFor(verify::isFinishing);
        // The check's result goes back to the home list, which then buys the row's product.
        shadowOf(home).receiveResult(check, shadowOf(verify).getResultCode(), null);
        c.pause().stop().destroy();
        // The red envelope's product lands in the user's server cart as SKU1011A.
        TestShop.waitFor(() -> store.cart(me.uid).lines.containsKey("SKU1011A"));
    }

    /** A product of the 商城精选 card opens its product page with its price and sizes. */
    @Test
    public void aMallPickOpensItsProductPage() throws Exception {
        SpecialTimeSaleActivity home = openHome();
        ListView picks = null;
        // Scans the card views for the one titled as the mall's picks; if several match, the last
        // one is kept.
        for (int i = 0; i < home.cardLayout.getChildCount(); i++) {
            TextView title = (TextView) home.cardLayout.getChildAt(i).findViewById(ViewIds.title);
            if (title != null && "商城精选".equals(title.getText().toString())) {
                picks = (ListView) home.cardLayout.getChildAt(i).findViewById(ViewIds.inputdeal_listview);
            }
        }
        TestShop.startedActivities();
        // Position 0 of the picks list opens the first product, and its page is then built from
        // the intent that was started.
        picks.performItemClick(null, 0, 0);
        ActivityController<ProductDetailsActivity> pc = Robolectric.buildActivity(ProductDetailsActivity.class,
                TestShop.startedActivities().get(0)).setup();
        try {
            final ProductDetailsActivity page = pc.get();
            TestShop.waitFor(() -> page.product != null);
            assertEquals("兰草 轻透粉底液 30ml", page.product.getName());
            assertEquals("￥238.00", ((TextView) page.findViewById(ViewIds.buying_price)).getText().toString());
            assertEquals(2, ((ViewGroup) page.findViewById(ViewIds.choice_type_flowlayout)).getChildCount());
        } finally {
            // The product page is closed even if an assertion fails, since no field tracks it for
            // tearDown.
            pc.pause().stop().destroy();
        }
    }

    /** The recommended categories that the home loads fill the search drawer's first page. */
    @Test
    public void theHomeKeepsItsRecommendedCategoriesForTheSearchDrawer() throws Exception {
        // This list is static and survives between tests, so it is cleared first; otherwise an
        // entry from an earlier test would pass the wait.
        JuMeiBaseActivity.activityList.clear();
        openHome();
        TestShop.waitFor(() -> !JuMeiBaseActivity.activityList.isEmpty());
        assertEquals("护肤", JuMeiBaseActivity.activityList.get(0).title);
    }

    @Test
    public void theHomeScreenStartsTheAddressDatabaseDownload() throws Exception {
        openHome();
        Intent download = null;
        Intent next;
        // Drains every started service and keeps the last one aimed at DownloadAddressDbService.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadAddressDbService.class.getName().equals(next.getComponent().getClassName())) {
                download = next;
            }
        }
        assertNotNull(download);
        assertTrue(download.getStringExtra("url").endsWith("/download/address.zip"));
        // An MD5 digest written in hex is 32 characters long.
        assertEquals(32, download.getStringExtra("md5").length());
    }

    /** The card page's layers: a bar shows only for a card with an icon, a title or a more link. */
    @Test
    public void cardsShowTheirTitleBarOnlyWithATitleAndOpenTheirMoreLink() throws Exception {
        SpecialTimeSaleActivity home = openHome();
        List<View> bars = new ArrayList<View>();
        for (int i = 0; i < home.cardLayout.getChildCount(); i++) {
            // Only cards whose layout has a title bar are counted; a card without the bar's view
            // gives null.
            View bar = home.cardLayout.getChildAt(i).findViewById(ViewIds.title_layout);
            if (bar != null) {
                bars.add(bar);
            }
        }
        // The banner has no title; the mall's picks have one, a colour and a more link; the
        // deal card of the first page has a title and no more link.
        assertEquals(3, bars.size());
        // The banner comes first, and its bar is hidden because it has no icon, title or more
        // link.
        assertEquals(View.GONE, bars.get(0).getVisibility());
        View picks = null;
        View deals = null;
        for (View bar : bars) {
            String title = ((TextView) bar.findViewById(ViewIds.title)).getText().toString();
            if ("商城精选".equals(title)) {
                picks = bar;
            } else if ("今日团购".equals(title)) {
                deals = bar;
            }
        }
        assertEquals(View.VISIBLE, picks.getVisibility());
        assertEquals(View.VISIBLE, deals.getVisibility());
        assertTrue(picks.findViewById(ViewIds.more).getVisibility() == View.VISIBLE);
        assertTrue(deals.findViewById(ViewIds.more).getVisibility() != View.VISIBLE);
        TestShop.startedActivities();
        // The more link opens the card page with the card's page value, here mall.
        picks.findViewById(ViewIds.more).performClick();
        List<Intent> started = TestShop.startedActivities();
        assertEquals(MoreCardPageActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("mall", started.get(0).getStringExtra("pageValue"));
    }

    @Test
    public void linksOpenTheirOwnScreenOrNothingWithoutAPage() throws Exception {
        SpecialTimeSaleActivity home = openHome();
        AdItem newPage = new AdItem();
        // A words-URL item opens the web screen, which gets the URL unchanged.
        newPage.setType(AdType.WORDS_URL.getValue());
        newPage.url = ShopServer.url() + "/pages/new.html?open=new_page";
        TestShop.startedActivities();
        home.openAdItem(newPage, true, "");
        Intent web = TestShop.startedActivities().get(0);
        assertEquals(ImgURLActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(newPage.url, web.getStringExtra(ImgURLActivity.EXTRA_URL));

        // A card page link without its pageflag changes nothing.
        AdItem noFlag = new AdItem();
        noFlag.setType(AdType.IMG_URL.getValue());
        noFlag.url = "jumeimall://page/card/index?other=1";
        home.openAdItem(noFlag, true, "");
        assertEquals("home", home.pageFlag);
        assertEquals(1, home.loadState);
    }

    /** A sale list opened from a type link keeps its first page when the next page loads below it. */
    @Test
    public void aSaleListFromATypeLinkGrowsWhenMoreLoads() throws Exception {
        final SpecialTimeSaleActivity home = openHome();
        // With two items per page, the first load gives 2 items and the next page brings the total
        // to 4.
        home.pageLimit = 2;
        AdItem sales = new AdItem();
        sales.setType(AdType.IMG_URL.getValue());
        sales.url = "jumeimall://page/pop/type?typeid=all";
        home.openAdItem(sales, false, "");
        TestShop.waitFor(() -> home.isListReady && home.mixItems.size() == 2);
        String first = home.mixItems.get(0).label;
        // The user scrolls to the end of the list.
        int rows = home.dealListView.getCount();
        // Reporting a visible count equal to the total count puts the last row in view, which is
        // what asks for the next page.
        home.dealListView.onScroll(home.dealListView, 0, rows, rows);
        TestShop.waitFor(() -> home.isListReady && home.pageIndex == 2);
        assertEquals(4, home.mixItems.size());
        // The first item is unchanged, so the second page was appended below the first and did not
        // replace it.
        assertEquals(first, home.mixItems.get(0).label);
    }

    /** The magic box from the home's wand menu, when the server cannot be reached, says so. */
    @Test
    public void theMagicBoxWithoutTheServerSaysItFailedAndStaysClosed() throws Exception {
        final SpecialTimeSaleActivity home = openHome();
        // Port 1 on the local host has no server, so each request fails at once. The switch comes
        // after openHome, so only the magic box request fails.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        ApiConfig.load();
        TestShop.tap(home, home.findViewById(ViewIds.magicbox_btn));
        // Drains the earlier intents, so the final check sees only what the magic box might have
        // started.
        TestShop.startedActivities();
        home.magicPopup.getContentView().findViewById(ViewIds.magic_layout).performClick();
        // The failure is reported in a dialog once the progress cover has gone.
        TestShop.waitFor(() -> !home.isProgressShowing() && TestShop.lastDialogMessage() != null);
        assertEquals("获取数据失败", TestShop.lastDialogMessage());
        // On failure the magic box opens no screen.
        assertTrue(TestShop.startedActivities().isEmpty());
    }

    @Test
    public void withoutTheServerTheHomeScreenShowsItsErrorView() throws Exception {
        // The address is switched before the screen is built, so the very first load fails.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        ApiConfig.load();
        controller = Robolectric.buildActivity(SpecialTimeSaleActivity.class).setup();
        final SpecialTimeSaleActivity home = controller.get();
        final RelativeLayout empty = (RelativeLayout) home.findViewById(ViewIds.empty_layout);
        // On failure the screen shows its empty layout and hides the pull-to-refresh list.
        TestShop.waitFor(() -> empty.getVisibility() == View.VISIBLE
                && home.pullDownView.getVisibility() == View.GONE);
        assertEquals("网络连接失败，请检查网络设置", TestShop.lastDialogMessage());
        // No deals are kept from the failed load.
        assertTrue(home.dealList.isEmpty());
    }
}
