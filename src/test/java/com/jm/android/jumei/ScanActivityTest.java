/*
 * Stores one viewed product through HistoryManager in a fresh app, then opens the history screen.
 * It confirms clearing from the right button's dialog and checks both the screen and the stored
 * records.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.jm.android.jumei.address.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recently viewed products: the list shows what was viewed, and a confirmed clear empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void theViewedProductsAreListedUntilTheListIsCleared() throws Exception {
        TestShop.newApp();
        Application app = RuntimeEnvironment.getApplication();
        // Added before the screen is built, so its first load finds exactly one record.
        new HistoryManager(app).addHistory("d160501p1002", "雪肌 亮白补水面膜 10片", "4.8", 89, 159,
                "http://127.0.0.1/img/p1002.png", 1, "", 5.6, 3420, "", 0, "", "jumei_deal", "");
        ScanActivity history = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(1, history.records.size());
        assertEquals(View.VISIBLE, history.listView.getVisibility());

        history.findViewById(ViewIds.right_bt).performClick();
        // The dialog's left button is the one that confirms the clear.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_left_btn).performClick();
        // Runs the work the clear posted to the main looper, so the empty view is switched in
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        // A new HistoryManager reads the stored records directly; the cursor is closed after
        // counting.
        Cursor left = new HistoryManager(app).queryHistory();
        assertEquals(0, left.getCount());
        left.close();
    }
}
