/*
 * Drives CommentOrderActivity against the test shop: a signed-in user with one order opens the
 * comment screen for that order and a product, submits the empty form, then fills all four ratings
 * and the text and submits again. The first submit is checked at once through the last toast. The
 * second submit needs the server's answer, so the test polls for its dialog.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Commenting an order: every rating and the text are required, and the server's refusal shows. */
@RunWith(RobolectricTestRunner.class)
public class CommentOrderActivityTest {

    private Application app;
    /**
     * Kept as a field so tearDown can take the activity down after the test; it stays null if the
     * test fails before building it.
     */
    private ActivityController<CommentOrderActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle so it does not outlive the
            // test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void missingRatingsAreListedAndAnUnpaidOrderIsRefused() throws Exception {
        // Signs in with one order holding SKU1001A; get(0) is that order's id.
        String id = TestShop.signInWithOrders("order_comment_user", "SKU1001A").get(0);
        controller = Robolectric.buildActivity(CommentOrderActivity.class, new Intent(app, CommentOrderActivity.class)
                .putExtra("order_id", id).putExtra("product_id", "p1001")).setup();
        CommentOrderActivity comment = controller.get();
        comment.findViewById(ViewIds.button).performClick();
        // The empty-form check reports every missing field at once, one per line, so all five
        // messages must appear in this order.
        assertEquals("总体评分不能为空\n商品评分不能为空\n物流服务评分不能为空\n客服/售后评分不能为空\n评论内容不能为空",
                TestShop.lastToast());

        // Five stars on each of the four rating bars, so that on the second submit only the
        // server's answer can refuse the comment.
        for (int rating : new int[] {ViewIds.all, ViewIds.prd, ViewIds.log, ViewIds.ser}) {
            ((RatingBar) comment.findViewById(rating)).setRating(5);
        }
        ((EditText) comment.findViewById(ViewIds.cont)).setText("很好用");
        comment.findViewById(ViewIds.button).performClick();
        // The server takes comments on finished orders only.
        TestShop.waitFor(() -> "订单完成后才能评价".equals(TestShop.lastDialogMessage()));
    }
}
