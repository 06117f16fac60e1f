package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Store;

/** Feedback with its checks, the subscriptions list with a cancel, friend links and a help page. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = start();
        signIn("alice");
    }

    @Test
    public void feedbackNeedsTextAndTypeThenIsSent() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(ViewIds.send_btn).performClick();
        assertEquals("内容不能为空。", lastToast());
        type(a, ViewIds.feedback_info, "结算页加载太慢");
        a.findViewById(ViewIds.send_btn).performClick();
        assertEquals("请选择反馈类型。", lastToast());
        a.findViewById(ViewIds.feedback_stuct_soft).performClick();
        a.findViewById(ViewIds.send_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("反馈成功！感谢您帮助我们做的更好！", lastDialogMessage());
    }

    @Test
    public void subscriptionIsListedAndCancelled() throws Exception {
        store.subscriptions(store.findAccount("alice").uid).add("d160501p1001");
        final MySubscriptionActivity a = Robolectric.buildActivity(MySubscriptionActivity.class).setup().get();
        waitFor(() -> a.subscriptions.size() == 1);
        assertEquals("1", ((TextView) a.findViewById(ViewIds.num)).getText().toString());

        View cancel = new View(a);
        cancel.setId(ViewIds.cancel_sub);
        cancel.setTag(0);
        a.onClickListener(cancel);
        answer(true);
        waitFor(() -> a.subscriptions.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.noInfo).getVisibility());
        assertEquals(0, store.subscriptions(store.findAccount("alice").uid).size());
    }

    @Test
    public void friendLinksAndHelpPagesComeFromTheServer() throws Exception {
        final FriendlinkActivity links = Robolectric.buildActivity(FriendlinkActivity.class).setup().get();
        final ListView list = (ListView) links.findViewById(ViewIds.friendlink_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());

        final JuMeiHlpActivity help = Robolectric.buildActivity(JuMeiHlpActivity.class,
                new Intent().putExtra("label", "mobile_app_about_us")).setup().get();
        assertEquals("关于聚美", ((TextView) help.findViewById(ViewIds.jumeihelpTitle)).getText().toString());
        waitFor(() -> JuMeiHlpActivity.pageResult.content != null && !JuMeiHlpActivity.pageResult.content.isEmpty());
    }
}
