package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
 * The mall: the mall tab's card page with its deals, the mall home with its ranking, and the
 * more-cards page that a card's more link opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    private ActivityController<?> controller;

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

    @Test
    public void theMallTabListsTheMallsDeals() throws Exception {
        ActivityController<JuMeiMallNewActivity> c = Robolectric.buildActivity(JuMeiMallNewActivity.class).setup();
        controller = c;
        final JuMeiMallNewActivity mall = c.get();
        TestShop.waitFor(() -> mall.products.size() == 2);
        assertEquals("m1006", mall.products.get(0).itemId);
        assertEquals(View.VISIBLE, mall.pullDownView.getVisibility());
    }

    @Test
    public void theMallHomeShowsItsCategoriesAndRankingBySales() throws Exception {
        ActivityController<JuMeiMallActivity> c = Robolectric.buildActivity(JuMeiMallActivity.class).create();
        controller = c;
        final JuMeiMallActivity mall = c.get();
        // The banner timer moves the gallery at once; the test clock stands still while the main
        // looper runs, so the move must not be animated.
        mall.bannerGallery.setAnimationDuration(0);
        c.start().postCreate(null).resume().visible();
        // The content is visible from the start; it is filled when the mall's answer arrives.
        final ListView ranking = (ListView) mall.findViewById(ViewIds.top_ten_list_lv);
        TestShop.waitFor(() -> ranking.getAdapter() != null);
        assertEquals(View.VISIBLE, mall.refreshRoot.getVisibility());
        assertEquals(2, ranking.getAdapter().getCount());
        // 412 buyers before 97.
        assertEquals("m1006", mall.topList.get(0).itemId);
    }

    @Test
    public void theMoreCardsPageListsItsPagesDealsMostBoughtFirstAndOpensOne() throws Exception {
        ActivityController<MoreCardPageActivity> c = openMoreCards("mall");
        final MoreCardPageActivity page = c.get();
        TestShop.waitFor(() -> page.dealItems.size() == 2);
        // The page asks for popular_desc: 412 buyers before 97.
        assertEquals("m1006", page.dealItems.get(0).itemId);

        TestShop.startedActivities();
        page.dealListView.performItemClick(null, 1, 0);
        Intent detail = TestShop.startedActivities().get(0);
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1006", ((List<?>) detail.getSerializableExtra("idList")).get(0));
        assertEquals("jumei_mall", ((List<?>) detail.getSerializableExtra("type")).get(0));
    }

    @Test
    public void theMoreCardsPageOpenedAgainForAnotherPageLoadsThatPage() throws Exception {
        ActivityController<MoreCardPageActivity> c = openMoreCards("mall");
        final MoreCardPageActivity page = c.get();
        TestShop.waitFor(() -> page.dealItems.size() == 2);
        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), MoreCardPageActivity.class)
                .putExtra("pageValue", "drawer_brand"));
        assertEquals("drawer_brand", page.pageValue);
    }

    @Test
    public void withoutAPageTheMoreCardsPageCloses() throws Exception {
        ActivityController<MoreCardPageActivity> c = openMoreCards("null");
        assertTrue(c.get().isFinishing());
    }

    /** Opens the more-cards page for the given page value. */
    private ActivityController<MoreCardPageActivity> openMoreCards(String pageValue) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MoreCardPageActivity.class)
                .putExtra("pageValue", pageValue);
        ActivityController<MoreCardPageActivity> c = Robolectric.buildActivity(MoreCardPageActivity.class, open).setup();
        controller = c;
        return c;
    }
}
