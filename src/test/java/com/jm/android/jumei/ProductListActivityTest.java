package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.handler.FilterHandler;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ProductItem;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The product list against the stand-in server's search: a page of results, a brand chosen in its
 * filter popup, further pages as the list scrolls, and the empty page for a search with no match;
 * and a group of deals narrowed by its price popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    /**
     * Only search assigns this field; group screens are destroyed in their own finally blocks.
     */
    private ActivityController<ProductListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The word is passed as the search extra, and the list is returned once filterLoading has gone
     * false.
     */
    private ProductListActivity search(String word) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("search", word);
        controller = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        final ProductListActivity a = controller.get();
        TestShop.waitFor(() -> !a.filterLoading);
        return a;
    }

    /**
     * The ids are listed in adapter order, so list comparisons below also check order.
     */
    private static List<String> ids(ProductListActivity a) {
        List<String> ids = new ArrayList<String>();
        for (DealDetail d : a.productAdapter.getItems()) {
            ids.add(d.itemId);
        }
        return ids;
    }

    @Test
    public void aSearchListsFiltersByBrandAndPages() throws Exception {
        // An empty word matches every product, which is 11.
        final ProductListActivity a = search("");
        assertEquals(11, ids(a).size());

        // This stays -1 when no brand is named 兰草, and the click below would then be made with
        // that index.
        int lancao = -1;
        for (int i = 0; i < a.brandFilters.size(); i++) {
            ProductItem item = a.brandFilters.get(i);
            if ("兰草".equals(item.name)) {
                lancao = i;
            }
        }
        // The listener is called directly with null views. Position and id are both the brand's
        // index, so it can only rely on the index.
        new BrandFilterItemClickListener(a).onItemClick(null, null, lancao, lancao);
        TestShop.waitFor(() -> !a.filterLoading && a.filterReady);
        // Choosing the brand sets its id to 102 and leaves two products.
        assertEquals("102", a.brandId);
        assertEquals(List.of("d160501p1003", "m1006"), ids(a));

        // Three a page: the scroll to the bottom of page 1 appends page 2.
        a.brandId = "";
        // The brand is cleared and three products are asked for per page before reloading.
        a.pageSize = "3";
        a.reloadProducts();
        TestShop.waitFor(() -> !a.filterLoading && a.filterReady);
        // With 11 products at 3 a page there are ceil(11/3) = 4 pages, and the first page holds 3.
        assertEquals("4", a.totalPages);
        assertEquals(3, ids(a).size());
        // The arguments are first visible 0, visible count 4, total count 4. 0 + 4 reaches the end
        // of the list, which is read as the bottom and loads the next page.
        new ProductListScrollListener(a).onScroll(a.list, 0, 4, 4);
        TestShop.waitFor(() -> !a.filterLoading && a.filterReady);
        assertEquals(2, a.currentPage);
        // Page 2 is appended to page 1, not swapped in, giving 3 + 3 = 6 items.
        assertEquals(6, ids(a).size());
    }

    @Test
    public void aGroupOfDealsIsNarrowedByItsPricePopup() throws Exception {
        // The deals a group screen is handed come from the shop's search, parsed by the app.
        final FilterHandler found = new FilterHandler();
        // The request runs on its own thread and join waits for it, so found holds the parsed
        // response before the intent is built.
        Thread fetch = new Thread(() -> NetworkRequest.getRequest(RuntimeEnvironment.getApplication(),
                ApiConfig.imageUrlDefault, "api/v1/search/data", new HashMap<String, String>(), found));
        fetch.start();
        fetch.join();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyingActivity.class);
        // The deals are copied into an ArrayList so the intent can carry them as a serializable
        // extra.
        intent.putExtra("groupbuyingdata", new ArrayList<DealDetail>(found.response.payload.getItems()));
        intent.putExtra("groupbuyingtitle", "今日团购");
        ActivityController<GroupBuyingActivity> group = Robolectric.buildActivity(GroupBuyingActivity.class, intent).setup();
        try {
            GroupBuyingActivity g = group.get();
            assertEquals(11, g.displayList.size());
            // This is the index of the 50-99 band, or -1 if no band has that description.
            int band = -1;
            for (int i = 0; i < g.priceItems.size(); i++) {
                if ("50-99".equals(g.priceItems.get(i).description)) {
                    band = i;
                }
            }
            // As with the brand filter, the listener uses only the position, so the views are
            // null.
            new GroupBuyingThirdFilterClickListener(g).onItemClick(null, null, band, band);
            List<String> left = new ArrayList<String>();
            for (DealDetail d : g.displayList) {
                left.add(d.itemId);
            }
            // Only two of the 11 deals fall in the band, and the price button takes the band's
            // label.
            assertEquals(List.of("d160501p1002", "d160501p1005"), left);
            assertEquals("50-99", g.priceButton.getText().toString());
        } finally {
            group.pause().stop().destroy();
        }
    }

    @Test
    public void theEmptyPageButtonOfAGroupWithoutASearchLabelClosesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyingActivity.class);
        // The list is empty and no group title is given. The test checks that the empty page's
        // button closes the screen in that case.
        intent.putExtra("groupbuyingdata", new ArrayList<DealDetail>());
        ActivityController<GroupBuyingActivity> group = Robolectric.buildActivity(GroupBuyingActivity.class, intent).setup();
        try {
            group.get().findViewById(ViewIds.spt_filter_empty_goto).performClick();
            // Finishing is read right after the click, so the close happens synchronously inside
            // the click.
            assertEquals(true, group.get().isFinishing());
        } finally {
            group.pause().stop().destroy();
        }
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyPage() throws Exception {
        // No product matches this word, so the first load ends with the empty layout shown.
        ProductListActivity a = search("没有这种东西");
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.non_content_layout).getVisibility());
    }
}
