/*
 * Opens the cash card screen under Robolectric for accounts signed in on the test shop, and checks
 * how a card's expiry reads. Each test builds its controller itself and ends it in a finally
 * block, so a failing assertion still destroys the activity. showExpired switches the tab shown on
 * top to its expired list and waits for that list's one row. The second test calls it once for
 * cards and once, after tapping red_title, for red envelopes.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cash cards of the 'my' tab: a card that can still be used shows until when; an expired
 * card and red envelope show as expired under their tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCardActivityTest {

    @Test
    public void aUsableCardShowsItsExpiryNotNotActivated() throws Exception {
        TestShop.start();
        TestShop.signIn("promo_card_user");
        ActivityController<PromoCardActivity> c = Robolectric.buildActivity(PromoCardActivity.class).setup();
        try {
            final ListView list = (ListView) c.get().findViewById(ViewIds.feeds);
            TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // getView with no recycled view builds row 0 from the adapter, whether or not the
            // ListView has laid it out yet.
            View row = list.getAdapter().getView(0, null, list);
            assertTrue(((TextView) row.findViewById(ViewIds.expire_time)).getText().toString().startsWith("有效期至"));
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void expiredCardsAndEnvelopesShowUnderTheirTabs() throws Exception {
        TestShop.start();
        shopserver.Store.Account a = TestShop.signIn("expired_card_user");
        // Setting expiresAt to 0 before the screen is built puts the account's first card and
        // first envelope in the past for the screen's first load.
        a.promoCards.get(0).expiresAt = 0;
        a.redEnvelopes.get(0).expiresAt = 0;
        ActivityController<PromoCardActivity> c = Robolectric.buildActivity(PromoCardActivity.class).setup();
        try {
            PromoCardActivity screen = c.get();
            View card = showExpired(screen).getChildAt(0);
            // The expired card offers to hide it.
            TestShop.tap(screen, card.findViewById(ViewIds.promo_card_layout));
            assertEquals("确实要删除券号为 " + a.promoCards.get(0).id + " 的这条过期现金券的本地记录吗？", TestShop.lastDialogMessage());
            // Dismissing leaves the card's record in place and clears the way for the tab tap.
            ShadowDialog.getLatestDialog().dismiss();
            TestShop.tap(screen, screen.findViewById(ViewIds.red_title));
            showExpired(screen);
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Taps the top tab's 已过期 and waits until its one row shows as expired. */
    private static ListView showExpired(PromoCardActivity screen) throws Exception {
        ViewGroup tabs = (ViewGroup) screen.findViewById(ViewIds.fragment_container);
        // Takes the container's last child as the tab on top.
        View top = tabs.getChildAt(tabs.getChildCount() - 1);
        TestShop.waitFor(() -> !screen.isProgressShowing());
        TestShop.tap(screen, top.findViewById(ViewIds.expired_layout));
        ListView list = (ListView) top.findViewById(ViewIds.feeds);
        // Exactly one row must show, and its expiry field must read 已过期 rather than a date.
        TestShop.waitFor(() -> list.getChildCount() == 1
                && "已过期".equals(((TextView) list.getChildAt(0).findViewById(ViewIds.expire_time)).getText().toString()));
        return list;
    }
}
