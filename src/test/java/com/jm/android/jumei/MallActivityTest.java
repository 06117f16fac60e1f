package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mall: the mall tab's card page with its deals, and the mall home with its ranking. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        HomeServer.start();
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
        HomeServer.waitFor(20000, () -> mall.products.size() == 2);
        assertEquals("m1006", mall.products.get(0).itemId);
        assertEquals(View.VISIBLE, mall.pullDownView.getVisibility());
    }

    @Test
    public void theMallHomeShowsItsCategoriesAndRankingBySales() throws Exception {
        ActivityController<JuMeiMallActivity> c = Robolectric.buildActivity(JuMeiMallActivity.class).setup();
        controller = c;
        final JuMeiMallActivity mall = c.get();
        HomeServer.waitFor(20000, () -> mall.refreshRoot.getVisibility() == View.VISIBLE);
        ListView ranking = (ListView) mall.findViewById(ViewIds.top_ten_list_lv);
        assertEquals(2, ranking.getAdapter().getCount());
        // 412 buyers before 97.
        assertEquals("m1006", mall.topList.get(0).itemId);
    }
}
