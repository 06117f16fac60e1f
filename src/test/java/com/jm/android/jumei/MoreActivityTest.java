/*
 * Opens MoreActivity signed in, signed out, with an order, and with an extra membership ad in the
 * catalogue, and checks which header shows and the values it holds. Signed-in values arrive
 * asynchronously, so tests wait on a visible change before asserting. Started intents are read
 * through TestShop to check what the member text and ad rows open. Each test's screen is kept in
 * controller for tearDown to destroy.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Json;
import shopserver.ShopServer;

/**
 * The 'my' tab: the signed-out header with zero values, the signed-in header with the account's,
 * its member page, the newest order's express line.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private Application app;
    private ActivityController<MoreActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void signedInTheTabShowsTheAccountsValues() throws Exception {
        // A fresh account, so its values are the ones a new account gets: the catalogue's promo
        // cards and red envelope, and zero balance.
        TestShop.signIn("my_tab_user");
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        final MoreActivity more = controller.get();
        // The logged-in header becomes visible only once the account's answer has arrived.
        TestShop.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, more.findViewById(ViewIds.myJuMeiLayFalse).getVisibility());
        assertEquals("普通会员", more.memberText.getText().toString());
        // A new account has the catalogue's two promo cards and one red envelope.
        assertEquals("2张", more.cashCouponValue.getText().toString());
        assertEquals("1个", more.redBagValue.getText().toString());
        assertEquals("0.00", more.balanceValue.getText().toString());

        // Called only for its effect, before the tap whose started intent is read next.
        TestShop.startedActivities();
        more.memberText.performClick();
        Intent member = TestShop.startedActivities().get(0);
        assertEquals(MoreUserMemberActivity.class.getName(), member.getComponent().getClassName());
        // The member page gets the group name that the tab shows.
        assertEquals("普通会员", member.getStringExtra("privilege_group_name"));
        // The tab offers no phone binding of its own.
        assertNull(more.findViewById(ViewIds.go_to_bind_phone));
    }

    @Test
    public void anAccountWithAnOrderSeesItsExpressLine() throws Exception {
        // One order for one SKU; it has not been paid, which the express line reports.
        TestShop.signInWithOrders("my_tab_order_user", "SKU1001A");
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        final MoreActivity more = controller.get();
        final View express = more.findViewById(ViewIds.myjumei_order_express_info);
        TestShop.waitFor(() -> express.getVisibility() == View.VISIBLE);
        // The newest order's express text reads that the order awaits payment and has not shipped.
        assertEquals("订单待付款，尚未发货",
                ((TextView) more.findViewById(ViewIds.myjumei_order_express_info_txt)).getText().toString());
        // Only the first of the two express images shows for this order.
        assertEquals(View.VISIBLE, more.findViewById(ViewIds.myjumei_order_express_info_img0).getVisibility());
        assertEquals(View.GONE, more.findViewById(ViewIds.myjumei_order_express_info_img1).getVisibility());
    }

    @Test
    public void theCataloguesMembershipAdReachesTheTabWithoutADialog() throws Exception {
        // The ad is added to the catalogue's membership_list before the tab opens, so the tab's ad
        // request already returns it.
        ShopServer.catalog().ads("membership_list").add(Json.obj(
                "type", "deal", "hash_id", "d160501p1002", "img", "img/ad-member.png", "description", "会员专享"));
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        final MoreActivity more = controller.get();
        // The ad's row shows on the tab.
        TestShop.waitFor(() -> more.adContent.findViewById(ViewIds.myjumei_ad_other_item_title) != null);
        // The ad's relative image path reaches the handler prefixed with the server's URL.
        assertEquals(ShopServer.url() + "/img/ad-member.png", more.adHandler.adList.getAds().get(0).imageUrl);
        assertEquals(View.VISIBLE, more.adTopLine.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // The row shows the ad's text, and a tap on it opens the ad's deal.
        TextView title = (TextView) more.adContent.findViewById(ViewIds.myjumei_ad_other_item_title);
        assertEquals("会员专享", title.getText().toString());
        // Called only for its effect, before the tap whose started intent is read next.
        TestShop.startedActivities();
        TestShop.tap(more, title);
        assertEquals(ProductDetailsActivity.class.getName(),
                TestShop.startedActivities().get(0).getComponent().getClassName());
    }

    @Test
    public void signedOutTheTabOffersTheSignInWithZeroValues() throws Exception {
        // With no sign-in, the values fall back to zero counts.
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        assertEquals(View.VISIBLE, more.findViewById(ViewIds.myJuMeiLayFalse).getVisibility());
        assertEquals(View.GONE, more.loggedInLayout.getVisibility());
        assertEquals("0张", more.cashCouponValue.getText().toString());
        assertEquals("0个", more.redBagValue.getText().toString());
    }

    @Test
    public void backFromTheSignInScreenSignedOutOnlyTheSignInHeaderShows() throws Exception {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        // Coming back from the sign-in screen still signed out (request 105, result 0) leaves only
        // the signed-in-header's counterpart, the sign-in header, showing.
        more.onActivityResult(105, 0, null);
        assertEquals(View.VISIBLE, more.findViewById(ViewIds.myJuMeiLayFalse).getVisibility());
        assertEquals(View.GONE, more.loggedInLayout.getVisibility());
    }
}
