package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The link screens: an outside link to a card page, a web page, and the private sales with their
 * codes.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anAppLinkOpensItsCardPageAndABadOneOnlyTellsSo() throws Exception {
        // The card path with pageflag=mall starts MoreCardPageActivity with mall as pageValue.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jumeimall://page/card/index?pageflag=mall"));
        JumpDealDetailActivity jump = Robolectric.buildActivity(JumpDealDetailActivity.class, link).setup().get();
        assertTrue(jump.isFinishing());
        List<Intent> started = TestShop.startedActivities();
        assertEquals(MoreCardPageActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("mall", started.get(0).getStringExtra("pageValue"));

        // No data URI at all: the screen still finishes, shows the toast and starts nothing.
        jump = Robolectric.buildActivity(JumpDealDetailActivity.class, new Intent(app, JumpDealDetailActivity.class)).setup().get();
        assertTrue(jump.isFinishing());
        assertTrue(TestShop.lastToast().startsWith("此链接无效"));
        assertTrue(TestShop.startedActivities().isEmpty());
    }

    @Test
    public void aLinkWithABareEscapeOnlyTellsSo() throws Exception {
        // 100% ends in a percent sign with no two hex digits after it, so decoding the query fails
        // and the link counts as invalid.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jumeimall://page/search?search=100%"));
        JumpDealDetailActivity jump = Robolectric.buildActivity(JumpDealDetailActivity.class, link).setup().get();
        assertTrue(jump.isFinishing());
        assertTrue(TestShop.lastToast().startsWith("此链接无效"));
    }

    @Test
    public void aCategoryLinkListsTheCategorysSubCategories() throws Exception {
        // categoryid=1 leads to MallEffectDetailActivity, which then loads the category's
        // sub-categories from the server.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jumeimall://page/mall/category?categoryid=1"));
        Robolectric.buildActivity(JumpDealDetailActivity.class, link).setup();
        Intent open = TestShop.startedActivities().get(0);
        assertEquals(MallEffectDetailActivity.class.getName(), open.getComponent().getClassName());
        final MallEffectDetailActivity page = Robolectric.buildActivity(MallEffectDetailActivity.class, open).setup().get();
        final ListView list = (ListView) page.findViewById(ViewIds.sub_effect_list);
        // An adapter appears once the sub-categories have loaded; page.items is checked after
        // that.
        TestShop.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, page.items.size());
        assertEquals("面霜", page.items.get(0).subtitle);
        assertEquals("13", page.items.get(2).title);
        assertEquals("护肤", page.paramSubtitle);
    }

    @Test
    public void aWebPageOpensUnderItsTitleAndWithoutAnAddressTheScreenCloses() throws Exception {
        String url = ShopServer.url() + "/pages/new.html";
        Intent open = new Intent(app, ImgURLActivity.class)
                .putExtra(ImgURLActivity.EXTRA_URL, url)
                .putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, "新品速递");
        ActivityController<ImgURLActivity> page = Robolectric.buildActivity(ImgURLActivity.class, open).setup();
        ImgURLActivity web = page.get();
        assertEquals("新品速递", ((TextView) web.findViewById(ViewIds.title)).getText().toString());
        // getView() reaches the platform view inside the SDK WebView, so the Robolectric shadow
        // can report the loaded URL.
        assertEquals(url, shadowOf(((WebView) web.findViewById(ViewIds.wapView)).getView()).getLastLoadedUrl());
        // The screen's pause and resume reach the web view.
        page.pause();
        assertTrue(shadowOf(((WebView) web.findViewById(ViewIds.wapView)).getView()).wasOnPauseCalled());
        assertTrue(shadowOf(((WebView) web.findViewById(ViewIds.wapView)).getView()).wasOnResumeCalled());

        // Without EXTRA_URL the screen closes at once with a toast.
        web = Robolectric.buildActivity(ImgURLActivity.class, new Intent(app, ImgURLActivity.class)).setup().get();
        assertTrue(web.isFinishing());
        assertEquals("链接地址无效", TestShop.lastToast());
    }

    @Test
    public void thePrivateSalesListTheirCodesAndCopyThem() throws Exception {
        Store.Account a = TestShop.signIn("private_user");
        // Built after signing in, since the invite codes carry the user's uid.
        ActivityController<PrivateActivity> c = Robolectric.buildActivity(PrivateActivity.class).setup();
        final PrivateActivity sales = c.get();
        final ListView list = (ListView) sales.findViewById(ViewIds.private_list);
        // Waits for one adapter row per catalog brand and at least one drawn row, so getChildAt(0)
        // exists.
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == ShopServer.catalog().brands.size()
                && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        TestShop.tap(sales, row.findViewById(ViewIds.private_copy));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied code is PA101 followed by the uid; a uid of 42 would give PA10142.
        assertEquals("PA101" + a.uid, cm.getText().toString());
        assertEquals("邀请码已复制到剪贴板", TestShop.lastToast());

        // The sale has started (server time past its early access), so its page opens.
        TestShop.startedActivities();
        TestShop.tap(sales, row.findViewById(ViewIds.private_goto));
        Intent page = TestShop.startedActivities().get(0);
        assertEquals(ImgURLActivity.class.getName(), page.getComponent().getClassName());
        // The page URL ends with /pa/101, the same 101 that follows PA in the copied code.
        assertTrue(page.getStringExtra(ImgURLActivity.EXTRA_URL).endsWith("/pa/101"));
        // This class has no @After, so the test tears its screen down itself.
        c.pause().stop().destroy();
    }
}
