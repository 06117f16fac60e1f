package com.jm.android.jumei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.address.HistoryDbHelper;
import com.jm.android.jumei.handler.AccountLoginHandler;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.PasswordCipher;
import com.sina.weibo.SSOActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * What the tests that talk to the stand-in shop server share: a fresh server (new store) for each
 * test, set as the app's server; a test user signed in through the app's own login request; the
 * main looper run until the app's worker threads are answered; the last toast, dialog and started
 * screens; and a plain HTTP client for the server's own tests.
 */
public final class TestShop {

    private static final String PASSWORD = "secret88";

    private TestShop() {
    }

    /**
     * Starts the server on a free port with a fresh store (a running one is stopped), points the
     * app at it, and calls newApp. A new port each test also keeps the app's answer caches,
     * keyed by host, from answering with the last test's data.
     */
    public static Store start() throws Exception {
        ShopServer.start(0);
        System.setProperty("shop.server", ShopServer.url());
        ApiConfig.load();
        newApp();
        return ShopServer.store();
    }

    /**
     * Drops the app's singletons that still hold the last test's application, its preferences
     * and databases: Robolectric gives each test a new application but keeps statics.
     */
    public static void newApp() throws Exception {
        for (Class<?> c : new Class<?>[] {AppPreferences.class, HistoryDbHelper.class, AddressDatabase.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Registers the account on the server (once) and signs the app in with it through the app's
     * own login request, so the session is kept the way the app keeps it.
     */
    public static Store.Account signIn(String name) throws Exception {
        Store store = ShopServer.store();
        Store.Account a = store.findAccount(name);
        if (a == null) {
            a = store.register(name, "", PASSWORD, "");
        }
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("type", "password");
        params.put("password", new PasswordCipher(PasswordCipher.getDefaultKey()).encrypt(PASSWORD));
        AccountLoginHandler login = new AccountLoginHandler();
        int result = NetworkRequest.requestHttps(app, ApiConfig.secureUrlDefault, "v1/account/login", params, login);
        if (result != 1 || !JuMeiBaseActivity.isLoggedIn(app)) {
            throw new AssertionError("sign-in refused: " + result + " " + login.message);
        }
        return a;
    }

    /**
     * Robolectric's step at the start of each test (listed in META-INF/services). Robolectric keeps
     * the last test's windows, and its workers may still answer them: a countdown ticks, a request
     * comes back. The first idle of this test's start-up, before its application exists, would then
     * lay out such a window and fail. So the last test's windows take no new layout pass: each is
     * marked as having one under way already.
     */
    public static final class LastTestsWindows implements TestEnvironmentLifecyclePlugin {

        /** The windows of the test under way, made at its start so that it uses the same. */
        private static WindowManagerGlobal windows;

        @Override
        public void onSetupApplicationState() {
            if (windows != null) {
                List<ViewRootImpl> roots = ReflectionHelpers.getField(windows, "mRoots");
                for (ViewRootImpl root : roots) {
                    root.mTraversalScheduled = true;
                }
            }
            windows = WindowManagerGlobal.getInstance();
        }
    }

    /** Runs the main looper until the condition holds; the screens load on their own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 20 s");
            }
            Thread.sleep(20);
        }
    }

    /** The screens started since the last call, newest first (as Robolectric hands them out). */
    public static List<Intent> startedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<Intent>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next);
        }
        return started;
    }

    /** The text the app's own toast layout shows, or null. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return null;
        }
        TextView text = (TextView) t.getView().findViewById(ViewIds.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the last dialog the app showed, or null. */
    public static String lastDialogMessage() {
        if (ShadowDialog.getLatestDialog() == null) {
            return null;
        }
        View msg = ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg);
        return msg == null ? null : ((TextView) msg).getText().toString();
    }

    /** Clicks the left ("是", "确定") or the right button of the app's dialog on top. */
    public static void answer(boolean yes) {
        ShadowDialog.getLatestDialog().findViewById(yes ? ViewIds.dialog_left_btn : ViewIds.dialog_right_btn)
                .performClick();
    }

    /**
     * Taps the screen where the view shows, as a finger does: scrolled into sight, a down and an
     * up at its centre, sent through the screen's window after its layout, so the tap reaches
     * whatever takes it there. A screen's loading cover takes every touch, so the tap waits, as a
     * user does, until it has gone. The cover can go while an answer is still on its way, and one
     * that lands as the page settles after the scroll can move the page again (the pay center
     * scrolls back to its top when its address comes in): the view is then scrolled into sight
     * again, as a user looks again, until the page stands where the scroll left it.
     */
    public static void tap(Activity screen, View shown) throws Exception {
        if (screen instanceof JuMeiBaseActivity) {
            waitFor(() -> !((JuMeiBaseActivity) screen).isProgressShowing());
        }
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        int[] scrolledTo = new int[2];
        long end = System.currentTimeMillis() + 20000;
        do {
            shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
            shown.getLocationInWindow(scrolledTo);
            shadowOf(Looper.getMainLooper()).idle();
            if (!shown.isShown() || shown.getWidth() == 0 || shown.getHeight() == 0) {
                throw new AssertionError("not on the screen: " + shown);
            }
            shown.getLocationInWindow(at);
        } while (!Arrays.equals(at, scrolledTo) && System.currentTimeMillis() < end);
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("off the screen: " + shown);
        }
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        // A list hands on its row's click once the row has shown pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** Types into a field as the user does: the field takes the focus first. */
    public static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    public static Store.Address addAddress(String uid) {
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

    /** Signs in (name), fills the cart with sku/quantity pairs and gives the account an address. */
    public static Store.Account signInWithCart(String name, String... skuAndQuantity) throws Exception {
        Store store = ShopServer.store();
        Store.Account a = signIn(name);
        for (int i = 0; i < skuAndQuantity.length; i += 2) {
            store.addToCart(a.uid, ShopServer.catalog().sku(skuAndQuantity[i]), Integer.parseInt(skuAndQuantity[i + 1]));
        }
        if (store.addresses(a.uid).isEmpty()) {
            addAddress(a.uid);
        }
        return a;
    }

    /** Signs in a new account with an address and places one unpaid order per SKU; returns their ids. */
    public static List<String> signInWithOrders(String name, String... skus) throws Exception {
        Store store = ShopServer.store();
        Store.Account a = signIn(name);
        Store.Address ad = addAddress(a.uid);
        List<String> ids = new ArrayList<String>();
        for (String sku : skus) {
            ids.add(store.submitOrder(a, ad.id, Collections.singletonMap(sku, 1), false).id);
        }
        return ids;
    }

    static Store.Order order(String name, String id) {
        return ShopServer.store().order(ShopServer.store().findAccount(name), id);
    }

    /** Opens the cart, taps 去结算 and returns the pay center intent the cart started. */
    static Intent checkout() throws Exception {
        ActivityController<ShopCarActivity> c = Robolectric.buildActivity(ShopCarActivity.class).setup();
        final ShopCarActivity cart = c.get();
        try {
            waitFor(() -> !cart.isProgressShowing() && cart.listView.getAdapter() != null);
            startedActivities();
            cart.findViewById(ViewIds.goods_listview_action).performClick();
            final Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            return started[0];
        } finally {
            c.pause().stop().destroy();
        }
    }

    /**
     * Starts the app from its launcher and waits for its start-up settings (the dynamic config:
     * tab bar, sign-in channels, ...), kept the way the app keeps them; the launcher is then closed.
     */
    public static void launch() throws Exception {
        ActivityController<com.jm.android.global.JuMeiProject> c =
                Robolectric.buildActivity(com.jm.android.global.JuMeiProject.class).setup();
        waitFor(() -> JuMeiProject.preloadReady);
        c.get().finish();
        c.pause().stop().destroy();
        startedActivities();
    }

    /**
     * Taps the login screen's sign-in channel of a site ("qq", "sina_weibo", ...) where it shows,
     * once the screen's loading cover (it loads a captcha picture) has gone.
     */
    public static void tapSignIn(LoginAndRegisterActivity login, String site) throws Exception {
        GridView sites = (GridView) login.findViewById(ViewIds.ext_login_gridview);
        waitFor(() -> !login.isProgressShowing());
        for (int i = 0; i < sites.getChildCount(); i++) {
            View item = sites.getChildAt(i).findViewById(ViewIds.ext_login_item_layout);
            if (site.equals(item.getTag())) {
                tap(login, item);
                return;
            }
        }
        throw new AssertionError("no sign-in channel " + site);
    }

    /**
     * The Weibo client (stand-in) answers the sign-on request the screen started for a result;
     * the answer goes back to the screen, as Android hands it on. Returns the answer.
     */
    public static Intent answerFromWeibo(Activity screen) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        if (asked == null || asked.requestCode != ProductLoader.REQUEST_CODE_SSO_AUTH) {
            throw new AssertionError("no sign-on request to Weibo");
        }
        SSOActivity client = Robolectric.buildActivity(SSOActivity.class, asked.intent).setup().get();
        Intent answer = shadowOf(client).getResultIntent();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(client).getResultCode(), answer);
        return answer;
    }
}
