package com.jm.android.jumei;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The cash cards of the 'my' tab: a card that can still be used shows until when.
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
            View row = list.getAdapter().getView(0, null, list);
            assertTrue(((TextView) row.findViewById(ViewIds.expire_time)).getText().toString().startsWith("有效期至"));
        } finally {
            c.pause().stop().destroy();
        }
    }
}
