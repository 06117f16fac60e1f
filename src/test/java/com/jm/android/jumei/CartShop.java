package com.jm.android.jumei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * What the cart, checkout and payment tests share on top of HomeServer: a signed-in account with
 * cart lines and an address on the stand-in server, and the pay center intent that the cart's own
 * checkout makes.
 */
final class CartShop {

    private CartShop() {
    }

    /**
     * HomeServer.start, and the app's shared HTTP client forgets the cookies of a server an
     * earlier test class stopped (a stale session cookie would make the new server answer as to
     * a guest).
     */
    static void startServer() throws Exception {
        HomeServer.start();
        java.lang.reflect.Field client = com.jm.android.core.image.HttpRequester.class.getDeclaredField("client");
        client.setAccessible(true);
        org.apache.http.impl.client.DefaultHttpClient c = (org.apache.http.impl.client.DefaultHttpClient) client.get(null);
        if (c != null) {
            c.getCookieStore().clear();
        }
    }

    /** Signs in (name), fills the cart with sku/quantity pairs and gives the account an address. */
    static Store.Account signInWithCart(Application app, String name, String... skuAndQuantity) {
        Store store = ShopServer.store();
        Store.Account a = HomeServer.signIn(app, name);
        for (int i = 0; i < skuAndQuantity.length; i += 2) {
            store.addToCart(a.uid, ShopServer.catalog().sku(skuAndQuantity[i]), Integer.parseInt(skuAndQuantity[i + 1]));
        }
        if (store.addresses(a.uid).isEmpty()) {
            addAddress(a.uid);
        }
        return a;
    }

    static Store.Address addAddress(String uid) {
        Store.Address ad = new Store.Address();
        ad.receiverName = "张三";
        ad.hp = "13800138000";
        ad.provinceCode = "11";
        ad.cityCode = "1101";
        ad.districtCode = "110101";
        ad.streetCode = "";
        ad.address = "东城区北京站东街一号";
        return ShopServer.store().addAddress(uid, ad);
    }

    /** Opens the cart, taps 去结算 and returns the pay center intent the cart started. */
    static Intent checkout(Application app) throws Exception {
        ActivityController<ShopCarActivity> c = Robolectric.buildActivity(ShopCarActivity.class).setup();
        final ShopCarActivity cart = c.get();
        try {
            HomeServer.waitFor(10000, () -> !cart.isProgressShowing() && cart.listView.getAdapter() != null);
            HomeServer.startedActivities(app);
            cart.findViewById(ViewIds.goods_listview_action).performClick();
            final Intent[] started = new Intent[1];
            HomeServer.waitFor(10000, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            return started[0];
        } finally {
            c.pause().stop().destroy();
        }
    }
}
