/*
 * Drives the typed-search screen through its views. setUp starts the test shop, wipes the
 * "search_info" preferences so each test begins with no history, and builds the activity; tearDown
 * takes that activity down again. searchFor types a word, clicks the search button and returns the
 * screen that click started. history reads the stored string, which holds each word behind a '#',
 * newest first: searching 面膜, 口红 and then 面膜 again leaves "#面膜#口红". The last test opens the
 * separate drawer screen on its own controller.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Typed search: the empty-input check, the suggestions the server offers, the search started
 * with its keyword, and the history kept newest first without repeats and cleared on request.
 */
@RunWith(RobolectricTestRunner.class)
public class AllSearchActivityTest {

    private Application app;
    /**
     * Kept so tearDown pauses, stops and destroys the same activity the test used.
     */
    private ActivityController<AllSearchActivity> controller;
    private AllSearchActivity search;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        // Wipes the history earlier tests left, before the activity is built and reads it.
        app.getSharedPreferences("search_info", Context.MODE_PRIVATE).edit().clear().commit();
        controller = Robolectric.buildActivity(AllSearchActivity.class).setup();
        search = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Intent searchFor(String word) {
        EditText input = (EditText) search.findViewById(ViewIds.search_input);
        // Makes the input the activity's focused view, as it would be while a user types into it.
        Shadows.shadowOf(search).setCurrentFocus(input);
        input.setText(word);
        // The result is dropped: the call empties what was started before, so get(0) after the
        // click is the screen this click started.
        TestShop.startedActivities();
        search.findViewById(ViewIds.search_bt).performClick();
        return TestShop.startedActivities().get(0);
    }

    @Test
    public void aTypedWordIsSearchedAndKeptInTheHistory() throws Exception {
        ((EditText) search.findViewById(ViewIds.search_input)).setText("面");
        // Suggestions arrive from the server after typing, so the test polls until the adapter
        // exists and has rows; typing 面 brings back 面膜 among them.
        TestShop.waitFor(() -> search.wordAdapter != null && search.wordAdapter.getCount() > 0);
        assertTrue(search.suggestionList.contains("面膜"));

        Intent started = searchFor("面膜");
        assertEquals(ProductListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("面膜", started.getStringExtra("search"));
        // One search leaves a history of the single entry "#面膜".
        assertEquals("#面膜", history());
    }

    @Test
    public void anEmptyWordIsRefused() throws Exception {
        EditText input = (EditText) search.findViewById(ViewIds.search_input);
        // Spaces alone are refused like an empty input: a toast, no screen started and nothing
        // written to the history.
        input.setText("   ");
        TestShop.startedActivities();
        search.findViewById(ViewIds.search_bt).performClick();
        assertEquals("搜索内容不能为空", TestShop.lastToast());
        assertTrue(TestShop.startedActivities().isEmpty());
        assertEquals("", history());
    }

    /** A word searched again moves to the front; clearing empties the list and hides the button. */
    @Test
    public void theHistoryKeepsEachWordOnceAndCanBeCleared() throws Exception {
        searchFor("面膜");
        searchFor("口红");
        // Searching 面膜 again moves it ahead of 口红 instead of adding a second entry.
        searchFor("面膜");
        assertEquals("#面膜#口红", history());
        // Rebuilds the shown history from the stored string; with entries present the clear button
        // is visible.
        search.loadHistory();
        assertEquals(View.VISIBLE, search.findViewById(ViewIds.clear_hostory_btn).getVisibility());

        // Clearing empties both the stored string and the in-memory list, and hides the button.
        search.findViewById(ViewIds.clear_hostory_btn).performClick();
        assertEquals("", history());
        assertTrue(search.historyItems.isEmpty());
        assertEquals(View.GONE, search.findViewById(ViewIds.clear_hostory_btn).getVisibility());
    }

    private String history() {
        SharedPreferences prefs = app.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        return prefs.getString("history", "");
    }

    /** The search drawer lists the categories by name; a sub-category opens its product list. */
    @Test
    public void theDrawerOpensASubCategorysList() throws Exception {
        // The drawer runs on its own controller, taken down in finally even when an assertion
        // fails.
        ActivityController<SearchViewActivity> c = Robolectric.buildActivity(SearchViewActivity.class).setup();
        try {
            SearchViewActivity drawer = c.get();
            TestShop.startedActivities();
            // The drawer redraws its rows as its loads come in: the tap goes to the row shown then.
            TestShop.waitFor(() -> {
                ArrayList<View> shown = new ArrayList<View>();
                drawer.getWindow().getDecorView().findViewsWithText(shown, "面膜", View.FIND_VIEWS_WITH_TEXT);
                for (View v : shown) {
                    // Only a view whose whole text is 面膜 and that has been laid out with a width
                    // is tapped; views that merely contain the text, or are not yet measured, are
                    // skipped.
                    if ("面膜".equals(((TextView) v).getText().toString()) && v.getWidth() > 0) {
                        TestShop.tap(drawer, v);
                        break;
                    }
                }
                // The poll ends once any screen is started; peek leaves it queued for
                // startedActivities below.
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            });
            Intent list = TestShop.startedActivities().get(0);
            assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
            // The sub-category's id and name travel to the product list as extras.
            assertEquals("12", list.getStringExtra("category_id"));
            assertEquals("面膜", list.getStringExtra("category_name"));
        } finally {
            c.pause().stop().destroy();
        }
    }
}
