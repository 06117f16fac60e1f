/*
 * Opens CodeResultActivity with a scanned code in its intent, then checks what the test shop
 * server recorded and what the screen started or showed. Each test first signs in the same
 * account, so cart counts and claimed cards are read for that account. The page looks the code up
 * on its requestThread, and open waits for that thread before letting the main looper deliver the
 * result to the screen.
 */
package com.jm.android.jumei.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.MagicPromoCardActivity;
import com.jm.android.jumei.ShopCarActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * What a scanned code gives, from the stand-in server: a deal goes into the cart and the cart
 * opens, a card code opens the prize page of the promo card, an unknown code says there is nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeResultTest {

    private Application app;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        account = TestShop.signIn("prizes");
    }

    /**
     * Waits up to ten seconds for the page's request thread, then idles the main looper so that
     * any result the thread posted is applied. After that, the returned page is ready for checks
     * on started activities and views.
     */
    private CodeResultActivity open(String code) throws InterruptedException {
        CodeResultActivity page = Robolectric.buildActivity(CodeResultActivity.class,
                new Intent(app, CodeResultActivity.class).putExtra("code", code)).setup().get();
        page.requestThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aDealCodePutsTheDealIntoTheCartAndOpensIt() throws Exception {
        // Compares against the count taken before the scan rather than a fixed number, so the
        // check does not depend on what the cart already held.
        int before = ShopServer.store().cartQuantity(account.uid);
        CodeResultActivity page = open("d160501p1001");
        assertEquals(before + 1, ShopServer.store().cartQuantity(account.uid));
        assertEquals(ShopCarActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardCodeOpensTheCardsPrizePageOnceThenIsRefused() throws Exception {
        Intent prize = shadowOf(open("JM-CARD-PC10")).getNextStartedActivity();
        assertEquals(MagicPromoCardActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals("满99减10元", prize.getStringExtra("prize_name"));
        assertEquals("10.00", prize.getStringExtra("price"));

        // The same card code for the same account a second time stays on this page and shows the
        // already-claimed text in noprize_tx, instead of starting the prize page.
        CodeResultActivity again = open("JM-CARD-PC10");
        assertEquals("这张现金券你已经领过了", ((TextView) again.findViewById(ViewIds.noprize_tx)).getText().toString());
    }

    @Test
    public void anUnknownCodeSaysThereIsNothing() throws Exception {
        CodeResultActivity page = open("no-such-code");
        // A code the server does not know leaves the no-prize view showing, with the nothing-found
        // message in its text.
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.noprize_view).getVisibility());
        assertEquals("啊哦，什么也没有啊，下次再试试手气吧",
                ((TextView) page.findViewById(ViewIds.noprize_tx)).getText().toString());
    }
}
