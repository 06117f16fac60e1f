/*
 * Drives a product's review screens under Robolectric against the shop that TestShop.start brings
 * up before each test. Every screen is opened through launch, which keeps its controller so
 * tearDown can end it. A screen that another one starts is not run by Robolectric on its own, so
 * each test reads the started intent from TestShop.startedActivities and launches it by hand. Each
 * check of loaded data first waits on TestShop.waitFor with a condition on the screen, since
 * page.product and the lists are filled from the shop's answers after the screen is set up.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A product's reviews: the review tab of the product page, the full list with its paging, and a
 * report opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {

    private Application app;
    /**
     * Holds every controller that launch creates, in launch order, so tearDown can end each
     * activity even when an assertion fails partway through.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        // Set after start so that code reading the static application context gets this test's
        // Robolectric application.
        JuMeiApplication.appContext = app;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Ends each activity in lifecycle order (pause, stop, destroy), the way a resumed
            // activity is torn down.
            c.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and it is
     * visible when the test gets it back.
     */
    private <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Opens product d160501p1001, whose three reports show in the review tab; tapping the first
     * row starts the detail screen for report r1001a, which then loads its title and nickname.
     */
    @Test
    public void theReviewTabListsReportsAndOpensOne() throws Exception {
        Intent intent = new Intent(app, ProductDetailsActivity.class);
        intent.putExtra("idList", new ArrayList<String>(Arrays.asList("d160501p1001")));
        intent.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        intent.putExtra("type", new ArrayList<String>(Arrays.asList("jumei_deal")));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, intent);
        // page.product stays null until the product has loaded, and every later check reads from
        // it.
        TestShop.waitFor(() -> page.product != null);
        assertEquals("3", page.product.getCommentCount());

        page.findViewById(ViewIds.forth_praise_btn).performClick();
        final ViewGroup rows = (ViewGroup) page.findViewById(ViewIds.praise_item_layout);
        // Each report is followed by a divider line.
        TestShop.waitFor(() -> rows.getChildCount() == 6);
        assertEquals("4.7", ((TextView) page.findViewById(ViewIds.praise_product_report_rating)).getText().toString());
        assertEquals("查看全部3份口碑报告", ((TextView) page.findViewById(ViewIds.praise_reporter_count)).getText().toString());

        // The result is dropped: the call is made before the tap so that get(0) afterwards is the
        // intent the tap started.
        TestShop.startedActivities();
        // Child 0 is the first report, since each divider comes after its report: the rows run
        // report, divider, report, divider.
        rows.getChildAt(0).performClick();
        Intent opened = TestShop.startedActivities().get(0);
        assertEquals(PraiseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1001a", opened.getStringExtra("report_id"));

        // The detail screen reads report_id from this intent, so launching it with the captured
        // intent shows that report.
        final PraiseDetailsActivity report = launch(PraiseDetailsActivity.class, opened);
        final TextView title = (TextView) report.findViewById(ViewIds.praise_title);
        TestShop.waitFor(() -> "冬天也够滋润".equals(title.getText().toString()));
        assertEquals("小雨", ((TextView) report.findViewById(ViewIds.praise_nickname)).getText().toString());
    }

    /** The full list opens from the review tab's report count; a report tapped there opens. */
    @Test
    public void aReportInTheFullListOpensItsDetail() throws Exception {
        Intent intent = new Intent(app, ProductDetailsActivity.class);
        intent.putExtra("idList", new ArrayList<String>(Arrays.asList("d160501p1001")));
        intent.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, intent);
        TestShop.waitFor(() -> page.product != null);
        page.findViewById(ViewIds.forth_praise_btn).performClick();
        final ViewGroup rows = (ViewGroup) page.findViewById(ViewIds.praise_item_layout);
        // Six children are the three reports with their dividers, as in the first test; the count
        // link is tapped only once they are there.
        TestShop.waitFor(() -> rows.getChildCount() == 6);
        TestShop.startedActivities();
        page.findViewById(ViewIds.praise_reporter_count).performClick();
        final PraiseActivity list = launch(PraiseActivity.class, TestShop.startedActivities().get(0));
        final ListView reports = (ListView) list.findViewById(ViewIds.koubei_listview);
        // More than one laid-out child is needed so that getChildAt(1) below exists; praiseRows
        // holds the three loaded reports.
        TestShop.waitFor(() -> reports.getAdapter() != null && list.praiseRows.size() == 3 && reports.getChildCount() > 1);

        // The user taps the second review's title.
        TestShop.tap(list, reports.getChildAt(1).findViewById(ViewIds.praise_title));
        final PraiseDetailsActivity report = launch(PraiseDetailsActivity.class, TestShop.startedActivities().get(0));
        // Row 1 of the list leads to the second report, r1001b.
        assertEquals("r1001b", report.getIntent().getStringExtra("report_id"));
        final TextView title = (TextView) report.findViewById(ViewIds.praise_title);
        TestShop.waitFor(() -> "清爽不油腻".equals(title.getText().toString()));
        assertEquals("阿青", ((TextView) report.findViewById(ViewIds.praise_nickname)).getText().toString());
    }

    /** The review list's buy button buys an in-stock product of one size. */
    @Test
    public void theReviewListsBuyButtonBuysAnInStockProduct() throws Exception {
        TestShop.signIn("reviewbuyer");
        Intent product = new Intent(app, ProductDetailsActivity.class);
        product.putExtra("idList", new ArrayList<String>(Arrays.asList("d160501p1001")));
        product.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, product);
        TestShop.waitFor(() -> page.product != null);

        Intent intent = new Intent(app, PraiseActivity.class);
        // The list is opened straight from an intent holding the loaded product, with request_code
        // 0, rather than through the tab.
        intent.putExtra("product_info", page.product);
        intent.putExtra("request_code", 0);
        PraiseActivity list = launch(PraiseActivity.class, intent);
        TestShop.startedActivities();
        list.findViewById(ViewIds.add_shopcar).performClick();
        // The product is paid at once (directpay): its one size is confirmed with the server and
        // the pay center opens.
        final List<Intent> started = new ArrayList<Intent>();
        // ArrayList.addAll returns true only when it added something, so the wait ends as soon as
        // startedActivities gives back at least one intent.
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()));
        assertEquals(PayCenterActivity.class.getName(), started.get(0).getComponent().getClassName());
        // items holds the product id, the one size's SKU and a quantity of 1, joined by commas.
        assertEquals("d160501p1001,SKU1001A,1", list.items);
        // No toast means no error message came up on the way to paying.
        assertNull(TestShop.lastToast());
    }

    /** The full list pages through a product's eleven reports, ten at a time, then says no more. */
    @Test
    public void theReportListPagesToItsEnd() throws Exception {
        Intent product = new Intent(app, ProductDetailsActivity.class);
        product.putExtra("idList", new ArrayList<String>(Arrays.asList("d160501p1002")));
        product.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, product);
        TestShop.waitFor(() -> page.product != null);

        Intent intent = new Intent(app, PraiseActivity.class);
        intent.putExtra("product_info", page.product);
        intent.putExtra("request_code", 0);
        final PraiseActivity list = launch(PraiseActivity.class, intent);
        final ListView reports = (ListView) list.findViewById(ViewIds.koubei_listview);
        // The first page brings ten of the eleven reports.
        TestShop.waitFor(() -> reports.getAdapter() != null && list.praiseRows.size() == 10);
        // Asks for the second page, which holds only the eleventh report, so the size goes from 10
        // to 11.
        list.onLoadMore();
        TestShop.waitFor(() -> list.praiseRows.size() == 11);
        assertEquals("r1002k", list.praiseRows.get(10).reportId);
        // A short page on its own gives no message.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A third request finds nothing: the toast appears and the eleven rows stay as they were.
        list.onLoadMore();
        TestShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("小美提示:没有更多的口碑了.", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.praiseRows.size());
    }
}
