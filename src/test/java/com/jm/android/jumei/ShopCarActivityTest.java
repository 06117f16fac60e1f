/*
 * Drives the cart screen end to end under Robolectric against a shop server that TestShop.start
 * restarts with a fresh store before each test. Each test seeds the Store with an account and its
 * cart lines through signInWith, then opens the screen with openCart, which runs the main looper
 * until the first load has landed. It then acts through TestShop.tap and reads both the screen's
 * views and the Store's cart, so it can check that changes reached the server. Rows are found by
 * the CartObj tag on their plus button, so lookups do not depend on how the list groups its lines.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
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

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The cart: its lines from the server, the quantity buttons and their limits, deleting a line,
 * the server's refusals, and going on to the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

    private Application app;
    /**
     * The server's store for this test, read after TestShop.start so that it is the fresh one and
     * not the last test's.
     */
    private Store store;
    /**
     * Set by signInWith; tests read the server's cart through its uid.
     */
    private Store.Account account;
    /**
     * Left null until openCart; a test that destroys the screen itself sets it back to null so
     * that tearDown does not run the lifecycle a second time.
     */
    private ActivityController<ShopCarActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Must come before anything else touches the app: it resets the server, the app's server
        // address and the app singletons that still hold the last test's application.
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        store = ShopServer.store();
    }

    @After
    public void tearDown() {
        // Tests such as the gift or checkout ones may never open the cart through openCart, and
        // one clears the field after destroying it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void signInWith(String name, String... skuAndQuantity) throws Exception {
        // Signs in through the app's own login request, adds each sku/quantity pair to the server
        // cart and makes sure the account has an address.
        account = TestShop.signInWithCart(name, skuAndQuantity);
    }

    private ShopCarActivity openCart() throws Exception {
        // setup() runs create through resume, which starts the cart's load on a worker thread.
        controller = Robolectric.buildActivity(ShopCarActivity.class).setup();
        final ShopCarActivity cart = controller.get();
        // Both checks are needed: the progress cover must be gone before TestShop.tap will tap,
        // and the adapter must be set before findTagged can see any rows.
        TestShop.waitFor(() -> !cart.isProgressShowing() && cart.listView.getAdapter() != null);
        return cart;
    }

    /** The shown quantity box of the line, inside the warehouse group the list shows. */
    private View row(ShopCarActivity cart, String sku) {
        // Rows carry their CartObj on the quantity buttons.
        return findTagged(cart.listView, sku);
    }

    /**
     * Depth-first search over the view tree, in child order. It matches only the plus button whose
     * tag is a CartObj with this key, and it returns the button's parent, which also holds the
     * quantity text and the minus button. It returns the first match, or null when no row carries
     * the SKU.
     */
    private static View findTagged(View v, String sku) {
        if (v.getId() == ViewIds.goods_num_add && v.getTag() instanceof com.jm.android.jumei.handler.ShowShopCarHandler.CartObj
                && sku.equals(((com.jm.android.jumei.handler.ShowShopCarHandler.CartObj) v.getTag()).key)) {
            return (View) v.getParent();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findTagged(g.getChildAt(i), sku);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitUnlocked(final ShopCarActivity cart) throws Exception {
        // busy is read as the cart's lock while a quantity change is applied; waiting on it lets
        // the text settle before the assertions.
        TestShop.waitFor(() -> !cart.busy);
    }

    @Test
    public void listsTheServersLinesAndSyncsAQuantityChange() throws Exception {
        // The pairs are sku then quantity: SKU1001A ×1 and SKU1004A ×2.
        signInWith("cart_list_user", "SKU1001A", "1", "SKU1004A", "2");
        ShopCarActivity cart = openCart();
        View line = row(cart, "SKU1001A");
        assertNotNull(line);
        assertEquals(View.VISIBLE, cart.findViewById(ViewIds.goods_listview_layout).getVisibility());
        TextView count = (TextView) line.findViewById(ViewIds.goods_edit_num);
        assertEquals("1", count.getText().toString());

        // One plus tap on a quantity of 1 should show 2 on the screen only, because the server is
        // not told yet.
        TestShop.tap(cart, line.findViewById(ViewIds.goods_num_add));
        waitUnlocked(cart);
        // The row is looked up again instead of reusing line, since a refresh may have rebuilt the
        // list's views.
        assertEquals("2", ((TextView) row(cart, "SKU1001A").findViewById(ViewIds.goods_edit_num)).getText().toString());

        // Leaving the screen sends the local quantities to the server.
        controller.pause().stop();
        // The server's quantity becomes 2 only after pause and stop, so this wait proves that
        // leaving the screen sends the local change.
        TestShop.waitFor(() -> store.cart(account.uid).lines.get("SKU1001A").quantity == 2);
        controller.destroy();
        // Cleared so that tearDown does not destroy the activity a second time.
        controller = null;
    }

    @Test
    public void plusStopsAtTheLinesLimitAndAtTenAndMinusAtOneAsksBeforeDeleting() throws Exception {
        // A line may not go past the stock left (the server's max_quantity), nor past 10.
        int left = store.stockLeft("SKU1006N");
        // SKU1006N starts exactly at its stock left, SKU1003P at 10, and SKU1004A at 1. Each line
        // sits at a different limit. For example, if left is 3, a plus tap must show the limit
        // toast with 3 and the count must stay at "3".
        signInWith("cart_limit_user", "SKU1006N", String.valueOf(left), "SKU1003P", "10", "SKU1004A", "1");
        ShopCarActivity cart = openCart();

        TestShop.tap(cart, row(cart, "SKU1006N").findViewById(ViewIds.goods_num_add));
        waitUnlocked(cart);
        assertEquals("此款商品为限购商品，您最多可以购买" + left + "件", TestShop.lastToast());
        assertEquals(String.valueOf(left), ((TextView) row(cart, "SKU1006N").findViewById(ViewIds.goods_edit_num)).getText().toString());

        // This line is already at 10, so the plus tap hits the cap of 10 and not a stock limit.
        TestShop.tap(cart, row(cart, "SKU1003P").findViewById(ViewIds.goods_num_add));
        waitUnlocked(cart);
        assertEquals("超过限购数量", TestShop.lastToast());

        // At quantity 1 the minus button asks first; confirming deletes the line on the server.
        TestShop.tap(cart, row(cart, "SKU1004A").findViewById(ViewIds.goods_num_lower));
        assertEquals("您确定要删除此款商品吗？", TestShop.lastDialogMessage());
        TestShop.answer(true);
        // The deletion shows up in the server's store, and the check that follows makes sure only
        // that line went.
        TestShop.waitFor(() -> !store.cart(account.uid).lines.containsKey("SKU1004A"));
        assertTrue(store.cart(account.uid).lines.containsKey("SKU1006N"));
    }

    @Test
    public void aRefusedUpdateShowsTheServersMessage() throws Exception {
        signInWith("cart_refused_user", "SKU1006L", "1");
        ShopCarActivity cart = openCart();
        // Another buyer takes all but one of the stock left, so 2 are refused.
        Store.Account other = store.register("cart_other_buyer", "", "secret1", "");
        // This leaves exactly one in stock. For example, with a stock left of 5 the other buyer
        // takes 4, so this user's change from 1 to 2 can no longer be met.
        int take = store.stockLeft("SKU1006L") - 1;
        store.submitOrder(other, TestShop.addAddress(other.uid).id, java.util.Collections.singletonMap("SKU1006L", take), false);
        // The plus tap only changes the local quantity; nothing reaches the server until checkout.
        TestShop.tap(cart, row(cart, "SKU1006L").findViewById(ViewIds.goods_num_add));
        waitUnlocked(cart);
        // The change is sent when the user checks out.
        TestShop.tap(cart, cart.findViewById(ViewIds.goods_listview_action));
        TestShop.waitFor(() -> TestShop.lastDialogMessage() != null);
        // The dialog shows the refusal text sent by the server, and the server keeps the quantity
        // at 1.
        assertEquals("库存不足，最多还能购买1件", TestShop.lastDialogMessage());
        assertEquals(1, store.cart(account.uid).lines.get("SKU1006L").quantity);
    }

    @Test
    public void anEndedLineIsLeftOutOfTheTotalAndListedBehindTheExpiredEntry() throws Exception {
        signInWith("cart_expired_user", "SKU1001A", "1", "SKU1004A", "4");
        // The sale of the second line ends while it waits in the cart.
        ShopServer.catalog().product("d160501p1004").end = store.now() - 1;
        ShopCarActivity cart = openCart();
        // Only SKU1001A ×1 is counted, so the total is 199 and the four units of the ended line
        // add nothing.
        assertEquals("199", ((TextView) cart.findViewById(ViewIds.shopcar_acount_price)).getText().toString());

        View entry = cart.findViewById(ViewIds.shopcart_expired_layout);
        assertEquals("查看已过期商品", ((TextView) cart.findViewById(ViewIds.shopcart_expired_text)).getText().toString());
        // Drains the activities started earlier so that get(0) below is the one the click started.
        TestShop.startedActivities();
        entry.performClick();
        Intent expired = TestShop.startedActivities().get(0);
        assertEquals(ShopCartExpiredActivity.class.getName(), expired.getComponent().getClassName());
        java.util.List<?> lines = (java.util.List<?>) expired.getSerializableExtra("cartExpiredList");
        // Only the ended line is handed to the expired screen, as a serializable list of CartObj.
        assertEquals(1, lines.size());
        assertEquals("SKU1004A", ((com.jm.android.jumei.handler.ShowShopCarHandler.CartObj) lines.get(0)).key);
    }

    @Test
    public void checkoutConfirmsTheLinesAndOpensThePayCenter() throws Exception {
        signInWith("cart_checkout_user", "SKU1001A", "1");
        // Opens its own cart, taps the checkout action and returns the first activity started; the
        // pay center's intent carries what the cart confirmed with the server.
        Intent payCenter = TestShop.checkout();
        assertEquals(PayCenterActivity.class.getName(), payCenter.getComponent().getClassName());
        com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary summary =
                (com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary) payCenter.getSerializableExtra("cartSummary");
        // The pay amount for SKU1001A ×1 comes back formatted with two decimals.
        assertEquals("199.00", summary.payAmount);
        assertNotNull(payCenter.getSerializableExtra("addressObj"));
    }

    @Test
    public void theOverseasTabShowsTheOverseasHalf() throws Exception {
        signInWith("cart_tabs_user", "SKU1001A", "1", "SKU1008A", "2");
        ShopCarActivity cart = openCart();
        // The normal tab counts SKU1001A ×1 only; the two SKU1008A units belong to the overseas
        // half.
        assertEquals("199", ((TextView) cart.findViewById(ViewIds.shopcar_acount_price)).getText().toString());
        TestShop.tap(cart, cart.findViewById(ViewIds.globalGoodsTv));
        assertTrue(cart.globalMode);
        // On the overseas tab the total is that of SKU1008A ×2, which is 278.
        assertEquals("278", ((TextView) cart.findViewById(ViewIds.shopcar_acount_price)).getText().toString());
    }

    /** Select-all on the overseas tab totals the overseas lines, not the normal ones. */
    @Test
    public void selectAllOnTheOverseasTabTotalsTheOverseasLines() throws Exception {
        signInWith("cart_global_all_user", "SKU1001A", "1", "SKU1008A", "2");
        ShopCarActivity cart = openCart();
        // The tab must be switched before select-all, so that select-all works on the overseas
        // group.
        TestShop.tap(cart, cart.findViewById(ViewIds.globalGoodsTv));
        TextView total = (TextView) cart.findViewById(ViewIds.shopcar_acount_price);
        TestShop.tap(cart, cart.findViewById(ViewIds.item_choose_check_layout));
        // After select-all the total is shown with two decimals; 278.00 comes from the overseas
        // lines alone, with no 199 from the normal line.
        assertEquals("278.00", total.getText().toString());
    }

    /** Checking a line again and again keeps each line once in the list sent to the server. */
    @Test
    public void checkingALineAgainSendsEachLineOnce() throws Exception {
        signInWith("cart_recheck_user", "SKU1001A", "1", "SKU1004A", "2");
        ShopCarActivity cart = openCart();
        View line = row(cart, "SKU1004A");
        // Climbs from the quantity box to the nearest ancestor that holds the line's check box.
        while (line.findViewById(ViewIds.item_choose) == null) {
            line = (View) line.getParent();
        }
        View box = line.findViewById(ViewIds.item_choose);
        // Four taps, an even number, leave the line in its starting check state, so only
        // duplicates in the list could change what is sent.
        for (int i = 0; i < 4; i++) {
            TestShop.tap(cart, box);
        }
        java.util.List<?> sent = cart.cartGroupData.getItems(false);
        // A set drops duplicate entries, so equal sizes mean no line appears twice in the list for
        // the server.
        assertEquals(new java.util.HashSet<Object>(sent).size(), sent.size());
    }

    /** Unchecking a warehouse takes off only its lines still checked, not one left unchecked. */
    @Test
    public void uncheckingAWarehouseTakesOffOnlyItsCheckedLines() throws Exception {
        signInWith("cart_uncheck_user", "SKU1001A", "1", "SKU1004A", "2");
        // The cart reads each line's check state from this preferences file, so SKU1001A opens
        // unchecked; commit makes sure it is written before the screen opens.
        app.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE).edit().putString("SKU1001A", "false").commit();
        ShopCarActivity cart = openCart();
        TextView total = (TextView) cart.findViewById(ViewIds.shopcar_acount_price);
        // Only SKU1004A ×2 is checked, which totals 98.
        assertEquals("98", total.getText().toString());
        View group = row(cart, "SKU1001A");
        // Climbs to the warehouse group's view, the one that holds the group's check box.
        while (group.findViewById(ViewIds.item_dispatch_choose) == null) {
            group = (View) group.getParent();
        }
        TestShop.tap(cart, group.findViewById(ViewIds.item_dispatch_choose));
        // The total must fall to 0. If the unchecked SKU1001A were also taken off, it would be 98
        // − 199 = −101.
        assertEquals("0", total.getText().toString());
    }

    /** The first tap on edit turns the cart to deleting: the action deletes and edit reads done. */
    @Test
    public void theFirstTapOnEditTurnsTheCartToDeleting() throws Exception {
        signInWith("cart_edit_user", "SKU1001A", "1");
        ShopCarActivity cart = openCart();
        TestShop.tap(cart, cart.findViewById(ViewIds.edit));
        assertEquals("删除商品", ((TextView) cart.findViewById(ViewIds.goods_listview_action)).getText().toString());
        assertEquals("完成", ((TextView) cart.findViewById(ViewIds.edit)).getText().toString());
    }

    /** While deleting, a line's own delete button takes off that line and not the first one. */
    @Test
    public void aLinesDeleteButtonWhileDeletingTakesOffThatLine() throws Exception {
        signInWith("cart_delete_line_user", "SKU1001A", "1", "SKU1004A", "2");
        // Both lines start checked, so a delete that took the first checked line would take
        // SKU1001A.
        app.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE).edit()
                .putString("SKU1001A", "true").putString("SKU1004A", "true").commit();
        ShopCarActivity cart = openCart();
        TestShop.tap(cart, cart.findViewById(ViewIds.edit));
        View line = row(cart, "SKU1004A");
        // Climbs to the row view that holds this line's own delete button.
        while (line.findViewById(ViewIds.delete_goods) == null) {
            line = (View) line.getParent();
        }
        TestShop.tap(cart, line.findViewById(ViewIds.delete_goods));
        assertEquals("您确定要删除？", TestShop.lastDialogMessage());
        TestShop.answer(true);
        // Waits for the server to drop a line, then checks that the one kept is SKU1001A, so the
        // deleted line was SKU1004A.
        TestShop.waitFor(() -> store.cart(account.uid).lines.size() < 2);
        assertTrue(store.cart(account.uid).lines.containsKey("SKU1001A"));
    }

    /** A gift added from the cart is the size that was picked in its size dialog. */
    @Test
    public void aGiftAddedFromTheCartIsTheSizeThatWasPicked() throws Exception {
        signInWith("cart_gift_user", "SKU1001A", "1");
        ShopCarActivity cart = openCart();
        // A gift of the cart's gift tab (the stand-in lists none), its second size picked.
        com.jm.android.jumei.handler.ShowShopCarHandler.GiftItems gift = new com.jm.android.jumei.handler.ShowShopCarHandler.GiftItems();
        gift.itemId = "d160501p1002";
        gift.skuId = "1002";
        gift.type = "jumei_deal";
        gift.sku = "SKU1002B";
        // selectedGift is set before the load, since the added size is taken from the selected
        // gift.
        cart.selectedGift = gift;
        cart.loadGiftItem(gift);
        // The toast marks the server's answer to the add request; the cart must then hold the
        // chosen size SKU1002B.
        TestShop.waitFor(() -> TestShop.lastToast() != null);
        assertTrue(store.cart(account.uid).lines.containsKey("SKU1002B"));
    }
}
