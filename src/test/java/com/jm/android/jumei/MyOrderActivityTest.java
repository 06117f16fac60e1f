/*
 * Opens MyOrderActivity with an INTENT_WHICH_TAB extra and checks the status filter it sets and
 * which tab underline is visible. open waits for the account's single order to load before any
 * assertion, so the filter has been applied by then. Taps on tab layouts then switch the filter
 * and the underline.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The status tabs of the older order list: which tab a status filter selects. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private Application app;
    private ActivityController<MyOrderActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The extra picks the starting tab. Waiting for the one order means the list has loaded with
     * that filter.
     */
    private MyOrderActivity open(String whichTab) throws Exception {
        controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("INTENT_WHICH_TAB", whichTab)).setup();
        final MyOrderActivity list = controller.get();
        TestShop.waitFor(() -> list.orderItems.size() == 1);
        return list;
    }

    @Test
    public void filtersBelowThreeSitOneTabRightAndTheOthersOnTheirOwnTab() throws Exception {
        TestShop.signInWithOrders("order_tabs_user", "SKU1001A");
        // Extra "2" keeps filter "2" and underlines the paid tab, not the all tab.
        MyOrderActivity list = open("2");
        assertEquals("2", list.statusFilter);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.payed_line).getVisibility());
        assertEquals(View.GONE, list.findViewById(ViewIds.valid_line).getVisibility());

        // A tap on the unpaid tab switches the filter and the underline.
        list.findViewById(ViewIds.notpayed_layout).performClick();
        // The unpaid tab sets filter "1" and moves the underline from the paid tab to it.
        assertEquals("1", list.statusFilter);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.notpayed_line).getVisibility());
        assertEquals(View.GONE, list.findViewById(ViewIds.payed_line).getVisibility());

        // Destroyed before reopening because open replaces the controller.
        controller.pause().stop().destroy();
        // Extra "4" selects the completed tab's underline.
        list = open("4");
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.success_line).getVisibility());
    }

    @Test
    public void theAllTabAnswersAfterATabFromTheExtra() throws Exception {
        TestShop.signInWithOrders("order_all_tab_user", "SKU1001A");
        MyOrderActivity list = open("2");
        list.findViewById(ViewIds.valid_layout).performClick();
        // The all tab clears the filter to the empty string, even after the screen opened on tab
        // "2".
        assertEquals("", list.statusFilter);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.valid_line).getVisibility());
    }
}
