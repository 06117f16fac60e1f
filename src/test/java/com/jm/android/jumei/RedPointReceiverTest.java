package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import shopserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The red points of the 'my' tab follow the coupon service's broadcast: a new promo card lights
 * its point for the signed-in user it was stored for, and signing out puts both points out.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointReceiverTest {

    @Test
    public void theNewCardPointShowsForItsSignedInUserOnly() throws Exception {
        TestShop.start();
        Application app = RuntimeEnvironment.getApplication();
        Store.Account a = TestShop.signIn("red_point_user");
        app.getSharedPreferences("coupon", Context.MODE_PRIVATE).edit()
                .putBoolean(a.uid + "_KEY_IS_NEW_PROMOR", true).putBoolean(a.uid + "_KEY_IS_NEW_RED", false).commit();
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity tab = controller.get();

        // Android hands a receiver the context that registered it: the tab.
        NewPromorOrRedPointBroadcastReceiver receiver = new NewPromorOrRedPointBroadcastReceiver();
        Intent update = new Intent(NewPromorOrRedPointBroadcastReceiver.updateRedPointAction);
        receiver.onReceive(tab, update);
        assertEquals(View.VISIBLE, tab.getCashCouponDotTip().getVisibility());
        assertEquals(View.GONE, tab.createAnimLayer().getVisibility());

        app.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().remove("tk").remove("account").commit();
        receiver.onReceive(tab, update);
        assertEquals(View.GONE, tab.getCashCouponDotTip().getVisibility());
        controller.pause().stop().destroy();
    }
}
