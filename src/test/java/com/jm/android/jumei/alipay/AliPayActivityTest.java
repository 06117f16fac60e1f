/*
 * Both tests build an order through orderWithTheClientInstalled, which starts the test shop, signs
 * in, submits the cart and registers a package so the client appears installed. Each test then
 * launches AliPayActivity with the order id and waits until the activity finishes itself. The
 * tests differ only in how the system answers the bind to AlixPayService: the first supplies the
 * service's binder, while the second refuses the bind. Either way the activity must start the pay
 * status screen for the same order, and the order stays unpaid.
 */
package com.jm.android.jumei.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alipay.android.app.AlixPayService;
import com.jm.android.jumei.PaySatatusActivity;
import com.jm.android.jumei.TestShop;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * Paying an order through the Alipay client: the screen gets the order's signature, binds the
 * client's pay service (the stand-in answers unpaid) and goes on to the order's pay status.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {

    @Test
    public void theClientsAnswerIsShownAndThePayStatusOfTheOrderOpens() throws Exception {
        Store.Order order = orderWithTheClientInstalled("alipay_client_user");
        Application app = RuntimeEnvironment.getApplication();
        // Its pay service answers the bind as the system would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlixPayService.class),
                Robolectric.setupService(AlixPayService.class).onBind(null));

        final AliPayActivity pay = Robolectric.buildActivity(AliPayActivity.class,
                new Intent(app, AliPayActivity.class).putExtra("order_id", order.id)).setup().get();
        // The activity works asynchronously, so the test polls until it is finishing.
        TestShop.waitFor(pay::isFinishing);

        // The client's answer is reported to the user as a toast.
        assertEquals("操作已经取消。", TestShop.lastToast());
        List<Intent> started = TestShop.startedActivities();
        assertEquals(PaySatatusActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(order.id, started.get(0).getStringExtra("order_id"));
        assertEquals("unpaid", order.paymentStatus);
    }

    @Test
    public void aPayServiceThatCannotBeBoundStillEndsOnThePayStatusOfTheOrder() throws Exception {
        Store.Order order = orderWithTheClientInstalled("alipay_unbound_user");
        Application app = RuntimeEnvironment.getApplication();
        // The system refuses to bind its pay service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AlixPayService.class));

        final AliPayActivity pay = Robolectric.buildActivity(AliPayActivity.class,
                new Intent(app, AliPayActivity.class).putExtra("order_id", order.id)).setup().get();
        TestShop.waitFor(pay::isFinishing);

        List<Intent> started = TestShop.startedActivities();
        assertEquals(PaySatatusActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(order.id, started.get(0).getStringExtra("order_id"));
        // A refused bind must not mark the order paid either.
        assertEquals("unpaid", order.paymentStatus);
    }

    /** Signs in a user with one line in the cart, submits it, and installs the Alipay client. */
    private static Store.Order orderWithTheClientInstalled(String user) throws Exception {
        TestShop.start();
        Application app = RuntimeEnvironment.getApplication();
        Store store = ShopServer.store();
        Store.Account a = TestShop.signInWithCart(user, "SKU1004A", "1");
        // The order goes to the account's first saved address.
        Store.Order order = store.submitOrder(a, store.addresses(a.uid).get(0).id);
        PackageInfo client = new PackageInfo();
        client.packageName = "com.eg.android.AlipayGphone";
        client.versionName = "8.2.1";
        client.applicationInfo = new ApplicationInfo();
        client.applicationInfo.packageName = client.packageName;
        // Only package name, version and application info are set; installing it makes the package
        // manager report the Alipay client as present.
        shadowOf(app.getPackageManager()).installPackage(client);
        return order;
    }
}
