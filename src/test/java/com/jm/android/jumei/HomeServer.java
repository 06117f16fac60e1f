package com.jm.android.jumei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * What the home, mall, my-tab and magic box tests share: the stand-in server set as the app's
 * server, a signed-in account, the main looper run until the app's worker threads are answered,
 * and the texts of the last toast and dialog.
 */
final class HomeServer {

    private HomeServer() {
    }

    /** Starts the stand-in server once, points the app at it and forgets the last test's app. */
    static void start() throws Exception {
        if (ShopServer.port() < 0) {
            ShopServer.start(0);
        }
        System.setProperty("shop.server", ShopServer.url());
        ApiConfig.load();
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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

    /** Runs the main looper until the condition holds; the screens load on their own threads. */
    static void waitFor(long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not reached in " + timeoutMs + " ms");
    }

    static List<Intent> startedActivities(Application app) {
        List<Intent> started = new ArrayList<Intent>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next);
        }
        return started;
    }

    /** The text the app's own toast layout shows, or null. */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return null;
        }
        TextView text = (TextView) t.getView().findViewById(ViewIds.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the last dialog the app showed, or null. */
    static String lastDialogMessage() {
        if (ShadowDialog.getLatestDialog() == null) {
            return null;
        }
        View msg = ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg);
        return msg == null ? null : ((TextView) msg).getText().toString();
    }
}
