package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 'my' tab: the signed-out header with zero values, the signed-in header with the account's. */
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
        TestShop.signIn("my_tab_user");
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        final MoreActivity more = controller.get();
        TestShop.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, more.findViewById(ViewIds.myJuMeiLayFalse).getVisibility());
        assertEquals("普通会员", more.memberText.getText().toString());
        // A new account has the catalogue's two promo cards and one red envelope.
        assertEquals("2张", more.cashCouponValue.getText().toString());
        assertEquals("1个", more.redBagValue.getText().toString());
        assertEquals("0.00", more.balanceValue.getText().toString());
    }

    @Test
    public void signedOutTheTabOffersTheSignInWithZeroValues() throws Exception {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        assertEquals(View.VISIBLE, more.findViewById(ViewIds.myJuMeiLayFalse).getVisibility());
        assertEquals(View.GONE, more.loggedInLayout.getVisibility());
        assertEquals("0张", more.cashCouponValue.getText().toString());
        assertEquals("0个", more.redBagValue.getText().toString());
    }
}
