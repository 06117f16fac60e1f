/*
 * Every test starts the shop server and signs in alice, then drives a help or feedback screen.
 * Form checks on the screen show as toasts right after a click. Anything that needs a server
 * answer is awaited with waitFor. The subscription test edits the store's set before the screen
 * loads it and reads the same set again after the cancel.
 */
package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Store;

/**
 * Feedback with its checks, the subscriptions list with a cancel, the FAQ, friend links and a help
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {
    /**
     * Kept to seed and read alice's subscriptions.
     */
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
        // The content check runs before the type check, so an empty form reports only the missing
        // text.
        assertEquals("内容不能为空。", lastToast());
        type(a, ViewIds.feedback_info, "结算页加载太慢");
        a.findViewById(ViewIds.send_btn).performClick();
        assertEquals("请选择反馈类型。", lastToast());
        a.findViewById(ViewIds.feedback_stuct_soft).performClick();
        a.findViewById(ViewIds.send_btn).performClick();
        // The success message is a dialog shown after the server answers, so the test waits for it
        // to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("反馈成功！感谢您帮助我们做的更好！", lastDialogMessage());
    }

    @Test
    public void feedbackFromTheMyTabClosesOnBackWithNothingTyped() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Clears the screens started so far, so that get(0) below is the one the feedback tap
        // starts.
        startedActivities();
        tap(more, more.findViewById(ViewIds.feedback));
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, startedActivities().get(0)).setup().get();
        // Back with nothing typed closes the screen straight away.
        tap(a, a.findViewById(ViewIds.left_bt));
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void subscriptionsAreDrawnAsRowsAndACancelLeavesOne() throws Exception {
        // The set is edited in place, so the screen loads these two ids and the final assert sees
        // the server's removal.
        Set<String> subscribed = store.subscriptions(store.findAccount("alice").uid);
        subscribed.add("d160501p1001");
        subscribed.add("d160501p1002");
        // visible() attaches the window so the rows are actually laid out.
        final MySubscriptionActivity a = Robolectric.buildActivity(MySubscriptionActivity.class).setup().visible().get();
        final ListView rows = a.subscriptionList.getListView();
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("2", ((TextView) a.findViewById(ViewIds.num)).getText().toString());

        rows.getChildAt(0).findViewById(ViewIds.cancel_sub).performClick();
        answer(true);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("1", ((TextView) a.findViewById(ViewIds.num)).getText().toString());
        // The first row held d160501p1001, so after the cancel only the second id is left.
        assertEquals(Collections.singleton("d160501p1002"), subscribed);
    }

    @Test
    public void faqFromThePersonalCenterListsTheServersEntries() throws Exception {
        final PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        final TextView nickname = (TextView) center.findViewById(ViewIds.personal_center_nickname_value);
        // Waits for the profile to load before the rules entry is tapped.
        waitFor(() -> "alice".equals(nickname.getText().toString()));
        // Clears earlier starts so get(0) is the FAQ screen.
        startedActivities();
        center.findViewById(ViewIds.personal_center_rules).performClick();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, startedActivities().get(0)).setup().get();
        // The FAQ is loaded with loadDataWithBaseURL, so its HTML is read back from the shadow and
        // checked for two of the server's questions.
        String shown = shadowOf((WebView) faq.findViewById(ViewIds.faq_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("下单后多久发货？") && shown.contains("怎样退货？"));
    }

    @Test
    public void friendLinksAndHelpPagesComeFromTheServer() throws Exception {
        final FriendlinkActivity links = Robolectric.buildActivity(FriendlinkActivity.class).setup().get();
        final ListView list = (ListView) links.findViewById(ViewIds.friendlink_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Once the list is visible, its adapter must hold the two links the server sends.
        assertEquals(2, list.getAdapter().getCount());

        final JuMeiHlpActivity help = Robolectric.buildActivity(JuMeiHlpActivity.class,
                new Intent().putExtra("label", "mobile_app_about_us")).setup().get();
        // The label mobile_app_about_us sets the title at once, before any server answer.
        assertEquals("关于聚美", ((TextView) help.findViewById(ViewIds.jumeihelpTitle)).getText().toString());
        // The page body arrives later in the static pageResult, so the test waits for non-empty
        // content.
        waitFor(() -> JuMeiHlpActivity.pageResult.content != null && !JuMeiHlpActivity.pageResult.content.isEmpty());
    }
}
