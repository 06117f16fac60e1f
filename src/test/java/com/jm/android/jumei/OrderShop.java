package com.jm.android.jumei;

import android.content.Context;
import android.view.View;

import com.jm.android.core.image.HttpRequester;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * What the order tests share on top of HomeServer: a signed-in account with unpaid orders placed
 * on the stand-in server, and the buttons of the app's confirm dialog.
 */
final class OrderShop {

    private OrderShop() {
    }

    /**
     * Signs in a new account and places one unpaid order per SKU; returns their ids. The app's
     * shared HTTP client is dropped first: its cookie jar would still send an earlier test's
     * session to the restarted server.
     */
    static List<String> signInWithOrders(Context context, String name, String... skus) throws Exception {
        Field client = HttpRequester.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        Store store = ShopServer.store();
        Store.Account a = HomeServer.signIn(context, name);
        Store.Address ad = new Store.Address();
        ad.receiverName = "张三";
        ad.hp = "13800138000";
        ad.provinceCode = "11";
        ad.cityCode = "1101";
        ad.districtCode = "110101";
        ad.streetCode = "";
        ad.address = "东城区北京站东街一号";
        store.addAddress(a.uid, ad);
        List<String> ids = new ArrayList<String>();
        for (String sku : skus) {
            ids.add(store.submitOrder(a, ad.id, Collections.singletonMap(sku, 1), false).id);
        }
        return ids;
    }

    static Store.Order order(String name, String id) {
        return ShopServer.store().order(ShopServer.store().findAccount(name), id);
    }

    /** Cancels the order on the server, as another device would. */
    static void cancel(String name, String id) {
        ShopServer.store().cancelOrder(ShopServer.store().findAccount(name), id);
    }

    /** The server's amount text, such as "99.00". */
    static String money(long cents) {
        return shopserver.Catalog.money(cents);
    }

    /** Clicks "是" (true) or "否" (false) of the dialog on top. */
    static void answer(boolean yes) {
        View button = ShadowDialog.getLatestDialog().findViewById(yes ? ViewIds.dialog_left_btn
                : ViewIds.dialog_right_btn);
        button.performClick();
    }
}
