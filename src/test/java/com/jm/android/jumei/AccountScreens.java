package com.jm.android.jumei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.handler.AccountLoginHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.PasswordCipher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/** What the account screens' tests share: the stand-in server, waiting for answers, toasts and dialogs. */
final class AccountScreens {

    private AccountScreens() {
    }

    static Store startServer() throws Exception {
        ShopServer.start(0);
        System.setProperty("shop.server", ShopServer.url());
        ApiConfig.load();
        return ShopServer.store();
    }

    /**
     * Registers the account on the server and signs the app in with it through the app's own login
     * request, so the session cookies are kept the way the app keeps them.
     */
    static void signIn(Store store, String name) throws Exception {
        store.register(name, "", "secret88", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("type", "password");
        params.put("password", new PasswordCipher(PasswordCipher.getDefaultKey()).encrypt("secret88"));
        AccountLoginHandler login = new AccountLoginHandler();
        int result = NetworkRequest.requestHttps(RuntimeEnvironment.getApplication(), ApiConfig.secureUrlDefault,
                "v1/account/login", params, login);
        if (result != 1 || !JuMeiBaseActivity.isLoggedIn(RuntimeEnvironment.getApplication())) {
            throw new AssertionError("sign-in refused: " + result + " " + login.message);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
        }
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(ViewIds.toast_text);
        return text.getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(ViewIds.dialog_msg)).getText().toString();
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(ViewIds.dialog_left_btn).performClick();
    }

    /** Types into a field as the user does: the field takes the focus first. */
    static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }
}
