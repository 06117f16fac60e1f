/*
 * Follows chains of screens under Robolectric: a test taps something, then next() waits for the
 * intent the screen started and launches that activity from the intent's class name. Each call
 * therefore moves one screen along. Every launched controller is kept for tearDown, which ends
 * them all after the test. tagged finds a view by the type of its tag, and the static helpHandler
 * fields are read for help text that arrives after a screen opens.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.jm.android.jumei.pojo.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Screens reached only through another screen: the product page's pictures and guarantees, the
 * cart's guarantee help, the password reset of a mobile account from the personal center, and the
 * status of a phone recharge after WeChat pay answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {

    /**
     * Controllers of every screen launched, including those opened by next(), ended together in
     * tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        JuMeiApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private Activity next() throws Exception {
        final List<Intent> started = new ArrayList<Intent>();
        // addAll is true when new intents arrived, and !isEmpty keeps the condition true after
        // that, so the wait ends once at least one started intent has been collected.
        TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()) || !started.isEmpty());
        // Only the first collected intent is launched; any others are dropped.
        Intent intent = started.get(0);
        return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * Searches depth first, the view itself before its children, and returns the first view whose
     * tag is an instance of type, or null; a null tag never matches, and the loop runs only for a
     * ViewGroup.
     */
    private static View tagged(View v, Class<?> type) {
        if (type.isInstance(v.getTag())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theProductPageOpensItsPicturesAndTheHelpOfAGuarantee() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("idList", new ArrayList<String>(Arrays.asList("d160501p1002")));
        intent.putExtra("typeList", new ArrayList<String>(Arrays.asList("hash_id")));
        final ProductDetailsActivity page = launch(ProductDetailsActivity.class, intent);
        TestShop.waitFor(() -> page.product != null && page.productGallery.getAdapter() != null);

        Gallery gallery = page.productGallery;
        TestShop.startedActivities();
        // Calls the gallery's listener directly for position 1, the second picture, with no view,
        // as a tap on it would.
        gallery.getOnItemClickListener().onItemClick(gallery, null, 1, 1);
        PopLargeGalleryActivity pictures = (PopLargeGalleryActivity) next();
        assertEquals(2, pictures.imageUrls.size());
        // The pictures screen opens on the tapped position, 1, out of the two image URLs.
        assertEquals(1, pictures.gallery.getSelectedItemPosition());

        // The guarantee view is the first view tagged with a UserSession in the page's view tree.
        tagged(page.getWindow().getDecorView(), UserSession.class).performClick();
        ProductDetailsHelp2Activity help = (ProductDetailsHelp2Activity) next();
        assertEquals("正品保证", ((TextView) help.findViewById(ViewIds.product_detail_help_title)).getText().toString());
        // The help text is checked through the static helpHandler, which holds the content once it
        // has loaded.
        TestShop.waitFor(() -> "所有商品均由品牌直接供货，假一赔三。".equals(ProductDetailsHelp2Activity.helpHandler.content));
    }

    @Test
    public void theCartsGuaranteeOpensItsHelpPage() throws Exception {
        // A cart with one SKU1004A item, so the cart screen is not empty.
        TestShop.signInWithCart("entries_cart", "SKU1004A", "1");
        ShopCarActivity cart = launch(ShopCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
        TestShop.startedActivities();
        cart.findViewById(ViewIds.goods_quality_authentic).performClick();
        // The help activity itself is not needed: its text is read from the static helpHandler.
        next();
        TestShop.waitFor(() -> "手机下单与网站下单享有同样的售后保障。".equals(ProductDetailsHelpActivity.helpHandler.content));
    }

    @Test
    public void aMobileAccountResetsItsPasswordBySmsFromThePersonalCenter() throws Exception {
        // The account gets the same mobile number that is typed below.
        TestShop.signIn("entries_reset").mobile = "13912345678";
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("launchFromPersonalCenter", true));
        TestShop.waitFor(() -> !reset.isProgressShowing());
        TestShop.type(reset, ViewIds.emailValue, "13912345678");
        // The picture code is read from the store as issued for this account's uid.
        TestShop.type(reset, ViewIds.codeValue, ShopServer.store().lastCode("image", ShopServer.store().findAccount("entries_reset").uid));
        TestShop.startedActivities();
        reset.findViewById(ViewIds.resetButton).performClick();
        Activity phone = next();
        assertTrue(phone instanceof ResetPhonePasswordActivity);
        assertEquals("13912345678", phone.getIntent().getStringExtra("INTENT_MOBILE"));
        // After opening the phone screen, the reset screen closes itself.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void anUnpaidRechargeShowsItsStatusAfterWeixinPayAnswers() throws Exception {
        TestShop.signIn("entries_recharge");
        final PhoneRechargeActivity recharge = launch(PhoneRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class));
        recharge.phoneInput.setText("13800138000");
        // Waits for the number's carrier lookup to finish and fill homeText.
        TestShop.waitFor(() -> !recharge.isProgressShowing() && "北京移动".equals(recharge.homeText.getText().toString()));
        TestShop.startedActivities();
        recharge.weixinPayText.performClick();
        // WeChat pay signs the order, and the stand-in's answer (not paid) comes to WXPayEntryActivity.
        next();
        next();
        // Each next() launches what the previous screen started, so the third launch is the order
        // status page.
        final PROrderStatusActivity status = (PROrderStatusActivity) next();
        // The button reads 重新支付 once the unpaid status has loaded, and the title then reads 支付失败.
        TestShop.waitFor(() -> "重新支付".equals(status.checkOrderButton.getText().toString()));
        assertEquals("支付失败", ((TextView) status.findViewById(ViewIds.title)).getText().toString());
    }
}
