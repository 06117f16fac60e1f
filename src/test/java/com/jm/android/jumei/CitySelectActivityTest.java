/*
 * Opens the city list with a back button and reads its rows through the adapter rather than from
 * laid-out views. Row 0 is the 热门地区 header, read from index_name; row 2 is the province 天津, read
 * from filter_name. A click on the header leaves the screen open, while a click on the province
 * finishes it with result code 999999 and stores its postcode 120000 and its name in the
 * "httphead" preferences.
 */
package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.start;
import static com.jm.android.jumei.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city list of the settings: its headers and provinces, and a chosen province becoming the app's city. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    @Test
    public void aChosenProvinceBecomesTheCityAndAHeaderTapDoesNothing() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, CitySelectActivity.class).putExtra("isShowBtnBack", true);
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, open).setup().get();
        ListView list = (ListView) cities.findViewById(ViewIds.city_list_view);
        assertEquals("热门地区", text(list, 0, ViewIds.index_name));
        assertEquals("天津", text(list, 2, ViewIds.filter_name));

        // The header is not a choice, so clicking it leaves the screen open.
        list.performItemClick(null, 0, 0);
        assertFalse(cities.isFinishing());
        list.performItemClick(null, 2, 2);
        waitFor(cities::isFinishing);
        assertEquals(999999, shadowOf(cities).getResultCode());
        SharedPreferences head = app.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        assertEquals("120000", head.getString("postcode", ""));
        assertEquals("天津", head.getString("city_name", ""));
    }

    /**
     * Builds the row at that position afresh, with no view to reuse, and reads the text of its
     * view with the given id.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
