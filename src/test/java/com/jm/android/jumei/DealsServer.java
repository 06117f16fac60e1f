package com.jm.android.jumei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.ApiConfig;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * What the deals tests share: the stand-in server as the app's server, a signed-in account, and
 * the main looper run until the screens' worker threads have been answered.
 */
final class DealsServer {

    private DealsServer() {
    }

    /** Starts the stand-in server once and points the app at it. */
    static void start() throws Exception {
        if (ShopServer.port() < 0) {
            ShopServer.start(0);
        }
        System.setProperty("shop.server", ShopServer.url());
        ApiConfig.load();
    }

    /** Registers an account on the server and signs the app in with its session. */
    static Store.Account signIn(Context context, String name) {
        Store store = ShopServer.store();
        Store.Account a = store.findAccount(name);
        if (a == null) {
            a = store.register(name, "", "secret1", "");
        }
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit()
                .putString("account", name).putString("tk", store.openSession(a))
                .putString("uid", a.uid).commit();
        return a;
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not reached in 20 s");
    }

    /** The text of the last toast the app showed in its own toast layout, or null. */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return null;
        }
        TextView text = (TextView) t.getView().findViewById(ViewIds.toast_text);
        return text == null ? null : text.getText().toString();
    }
}
