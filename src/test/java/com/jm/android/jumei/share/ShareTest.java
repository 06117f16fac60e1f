/*
 * Drives the share panel in Robolectric and checks where each channel button leads. Before each
 * test, setUp clears the static ShareInfo2 instance and ShareHelper's static WeChat handle, so no
 * test sees state left by another. The tap helper opens the panel with one entry per channel and
 * clicks a button. The WeChat tests fake an installed WeChat through the package manager shadow
 * and follow the entry activity through its start and its answer. The deal-page tests open
 * ActiveListActivity against the test shop server and compare what every button sends.
 */
package com.jm.android.jumei.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jumei.ActiveListActivity;
import com.jm.android.jumei.ShareGoodsInfoActivity;
import com.jm.android.jumei.TestShop;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The share panel of a page: to a WeChat friend through the WeChat stand-in with its answer in the
 * entry activity, by e-mail and SMS through the system's intents, to Weibo through the share
 * screen and the Weibo stand-in (bound through the Weibo client first); and the WeChat rules
 * (moments need WeChat 4.2, no WeChat gives the install prompt). A deal page's panel sends the
 * deal's text and link, from the server's entries, through each button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Application app;
    /**
     * A plain Activity acts as the page that hosts the panel and starts the share screens.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the last share record, so the stat-event assertions read only what this test
        // wrote.
        ShareInfo2.sInstance = null;
        // A new process: the WeChat handle made for the previous test's application is gone.
        Field wxApi = ShareHelper.class.getDeclaredField("wxApi");
        wxApi.setAccessible(true);
        wxApi.set(null, null);
    }

    /**
     * Builds one panel entry for a channel. The content holds no link, and the suffix is the link
     * with a space in front, which is the form the e-mail and SMS texts are checked against.
     */
    private static ShareInfo entry(String channel) {
        ShareInfo info = new ShareInfo();
        info.channel = channel;
        info.subject = "雪肌 亮白补水面膜 10片";
        info.content = "每片都含满满精华液。";
        info.suffix = " http://127.0.0.1/share/d160501p1002";
        info.url = "http://127.0.0.1/share/d160501p1002";
        info.statInfo = new StatEvent();
        info.statInfo.eventId = "分享";
        return info;
    }

    /** Opens the panel with the page's share entries and taps one of its buttons. */
    private void tap(int button) {
        // One entry each for wechat, weibo, email, sms and others.
        ArrayList<ShareInfo> entries = new ArrayList<ShareInfo>();
        for (String channel : new String[] {"wechat", "weibo", "email", "sms", "others"}) {
            entries.add(entry(channel));
        }
        ShareHelper.showShareDialog(page, entries);
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(button).performClick();
        // Every channel button must also close the panel.
        assertTrue(!panel.isShowing());
    }

    /**
     * Registers the WeChat package with the given version and a launcher activity for it, so the
     * package check and the version check both find WeChat installed.
     */
    private void installWeChat(String version) {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.versionName = version;
        shadowOf(app.getPackageManager()).installPackage(wx);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.mm";
        launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
    }

    /**
     * Toasts use a custom view, so their text is read from its toast_text view and not from the
     * toast itself.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_text)).getText().toString();
    }

    /**
     * Polls for at most ten seconds, sleeping 20 ms per round and running queued main-looper work,
     * so callbacks posted from background threads get to run. On timeout it simply returns, and
     * the next assertion reports the failure.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aShareToAWeChatFriendIsAnsweredInTheEntryActivity() throws Exception {
        // 6.3.0 is at or above the 4.2 that moments need, so any WeChat check that depends on the
        // version passes.
        installWeChat("6.3.0");
        tap(ViewIds.share_dialog_wechat_friend);
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), start.getComponent().getClassName());
        // Setting up the entry activity with the panel's intent is what sends the share to WeChat.
        Robolectric.buildActivity(WXEntryActivity.class, start).setup();
        // WeChat answers by starting the entry activity again with its answer.
        final Intent[] answer = new Intent[1];
        // The assignment inside the condition keeps the started intent as soon as one appears.
        idleUntil(() -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // The second entry activity gets WeChat's answer: it shows the success toast, records the
        // stat event and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup().get();
        assertEquals("分享成功", toastText());
        assertTrue(entry.isFinishing());
        assertEquals("分享到微信好友", ShareInfo2.sInstance.statEvent.key);
        assertEquals("分享成功", ShareInfo2.sInstance.statEvent.value);
    }

    @Test
    public void withoutWeChatTheInstallPageOpensAndMomentsNeedWeChat42() throws Exception {
        // No WeChat is installed here, so the entry activity offers the install dialog instead of
        // sharing.
        tap(ViewIds.share_dialog_wechat_friend);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Dialog install = ShadowDialog.getLatestDialog();
        // The dialog's left button opens WeChat's download page in a browser.
        install.findViewById(ViewIds.dialog_left_btn).performClick();
        Intent download = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("weixin.qq.com", download.getData().getHost());

        // Version 4.1.0 is installed but is below 4.2, so a share to moments is refused with a
        // toast.
        installWeChat("4.1.0");
        tap(ViewIds.share_dialog_wechat_timeline);
        entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("微信4.2以上才支持分享朋友圈哦~", toastText());
        // The entry activity sets result code 11 when it refuses the share.
        assertEquals(11, shadowOf(entry).getResultCode());
    }

    @Test
    public void withoutWeChatTheGlobalEntryOpensTheInstallPageOverHttps() throws Exception {
        // The global flavour's entry activity, opened with an empty share info and no WeChat
        // installed.
        Intent open = new Intent(app, com.jm.android.global.wxapi.WXEntryActivity.class)
                .putExtra("wx_share_info", new ShareInfo2());
        Activity entry = Robolectric.buildActivity(com.jm.android.global.wxapi.WXEntryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_left_btn).performClick();
        Intent download = shadowOf(entry).getNextStartedActivity();
        // Its download page must use https.
        assertEquals("https://weixin.qq.com", download.getData().getScheme() + "://" + download.getData().getHost());
    }

    @Test
    public void eMailAndSmsGoThroughTheSystemsIntentsWithTheLink() {
        tap(ViewIds.share_dialog_email);
        // E-mail goes through a chooser; the ACTION_SEND intent it wraps is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The send intent is tied to the system e-mail app's package.
        assertEquals("com.android.email", mail.getPackage());
        assertEquals("雪肌 亮白补水面膜 10片", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Without a link in the text, the link goes after it.
        assertEquals("每片都含满满精华液。 http://127.0.0.1/share/d160501p1002", mail.getStringExtra(Intent.EXTRA_TEXT));

        // SMS goes out as a direct ACTION_SENDTO with the text in sms_body, with no chooser.
        tap(ViewIds.share_dialog_sms);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("每片都含满满精华液。 http://127.0.0.1/share/d160501p1002", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aWeiboShareGoesThroughTheShareScreenOnceAnAccountIsBound() throws Exception {
        tap(ViewIds.share_dialog_weibo_sina);
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareGoodsInfoActivity.class.getName(), start.getComponent().getClassName());
        // The Weibo share screen receives the entry as an ItemSummary whose source is "1".
        assertEquals("1", ((ItemSummary) start.getSerializableExtra("data")).getSource());

        ShareGoodsInfoActivity screen = Robolectric.buildActivity(ShareGoodsInfoActivity.class, start).setup().get();
        // Not bound: the screen asks for a Weibo account first.
        screen.findViewById(ViewIds.release).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先绑定一个新浪微博",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg)).getText().toString());

        // 确定 binds through the Weibo client (stand-in), whose answer comes back to the screen.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the screen the answer a Weibo login would give, so the account counts as bound.
        TestShop.answerFromWeibo(screen);
        screen.findViewById(ViewIds.release).performClick();
        // The send runs off the main thread, so the test polls until the success dialog is
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "分享成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg)).getText().toString()));
        assertEquals("分享成功",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg)).getText().toString());
    }

    @Test
    public void aSingleEntryPanelOffTheAlarmScreenClosesOnEachChannelButtonWithoutAnEmptyShare() {
        // As on the wake-up achievement page: one entry, no per-channel entries.
        for (int button : new int[] {ViewIds.share_dialog_weibo_sina, ViewIds.share_dialog_wechat_friend,
                ViewIds.share_dialog_wechat_timeline, ViewIds.share_dialog_sms, ViewIds.share_dialog_email}) {
            // Uses the single-entry overload, with only an "others" entry and none per channel.
            ShareHelper.showShareDialog(page, entry("others"));
            PopupWindow panel = shadowOf(app).getLatestPopupWindow();
            panel.getContentView().findViewById(button).performClick();
            assertTrue(!panel.isShowing());
            // No screen may be started for a channel that has no entry.
            assertEquals(null, shadowOf(page).getNextStartedActivity());
        }
    }

    /** Opens a deal page of the stand-in shop; its 分享 shows once the page has loaded. */
    private Activity openDeal() throws Exception {
        TestShop.start();
        // label and type choose the deal list of category cat-1.
        Intent open = new Intent(app, ActiveListActivity.class).putExtra("label", "cat-1").putExtra("type", "deal");
        final Activity deal = Robolectric.buildActivity(ActiveListActivity.class, open).setup().get();
        // The share button shows only once the page has loaded, so waiting for it means the share
        // entries are there.
        TestShop.waitFor(() -> deal.findViewById(ViewIds.share_btn).getVisibility() == View.VISIBLE);
        TestShop.startedActivities();
        return deal;
    }

    /** Taps 分享 on the page, then a button of its panel; returns the screen the button started. */
    private Intent share(Activity deal, int button) throws Exception {
        // Opens the panel from the page's own share button, so the entries are the ones the server
        // sent for this deal.
        deal.findViewById(ViewIds.share_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        final Intent[] started = new Intent[1];
        // The button's screen may start after some background work, so the test waits for it
        // instead of reading it at once.
        TestShop.waitFor(() -> (started[0] = shadowOf(deal).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aDealPageSharesItsTextAndLinkThroughEachButton() throws Exception {
        installWeChat("6.3.0");
        Activity deal = openDeal();
        // The share link the server gives for this deal.
        String link = ShopServer.url() + "/share/activity/cat-1";
        Intent mail = share(deal, ViewIds.share_dialog_email).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The e-mail text starts with the subject and ends with a space and the link; the same
        // string is then expected from each of the other buttons.
        assertTrue(text, text.startsWith(mail.getStringExtra(Intent.EXTRA_SUBJECT)) && text.endsWith(" " + link));

        assertEquals(text, share(deal, ViewIds.share_dialog_sms).getStringExtra("sms_body"));
        ShareInfo2 wechat = (ShareInfo2) share(deal, ViewIds.share_dialog_wechat_friend).getSerializableExtra("wx_share_info");
        assertEquals(text, wechat.getContent());
        // For Weibo the whole text, link included, is carried in the ItemSummary's url field.
        assertEquals(text, ((ItemSummary) share(deal, ViewIds.share_dialog_weibo_sina).getSerializableExtra("data")).getUrl());
        Intent more = share(deal, ViewIds.share_dialog_more).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, more.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aDealPageSharedToAWeChatFriendLinksToTheDeal() throws Exception {
        installWeChat("6.3.0");
        Activity deal = openDeal();
        ShareInfo2 wechat = (ShareInfo2) share(deal, ViewIds.share_dialog_wechat_friend).getSerializableExtra("wx_share_info");
        // For a WeChat friend the url field holds the bare link, not the share text.
        assertEquals(ShopServer.url() + "/share/activity/cat-1", wechat.getUrl());
    }

    @Test
    public void tencentWeiboOpensItsShareScreenWithTheDeal() throws Exception {
        Activity deal = openDeal();
        // Tencent Weibo opens the same share screen as Sina Weibo, and the screen's title and
        // content show which service it is for.
        Intent start = share(deal, ViewIds.share_dialog_weibo_tencent);
        ShareGoodsInfoActivity screen = Robolectric.buildActivity(ShareGoodsInfoActivity.class, start).setup().get();
        assertEquals("腾讯微博分享", ((TextView) screen.findViewById(ViewIds.title)).getText().toString());
        String text = ((TextView) screen.findViewById(ViewIds.share_content)).getText().toString();
        assertTrue(text, text.endsWith(" " + ShopServer.url() + "/share/activity/cat-1"));
    }
}
