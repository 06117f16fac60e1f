package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Phone recharge: the face values for the number typed, the order placed for the chosen one and
 * handed to WeChat pay, and the number checks made before anything is asked of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeActivityTest {

    private Application app;
    /**
     * Destroyed in tearDown when set, so a failing test leaves no screen running.
     */
    private ActivityController<PhoneRechargeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PhoneRechargeActivity open() throws Exception {
        controller = Robolectric.buildActivity(PhoneRechargeActivity.class).setup();
        final PhoneRechargeActivity recharge = controller.get();
        // The face values arrive with the first load, so a test starts only when they are present
        // and the progress dialog is closed.
        TestShop.waitFor(() -> !recharge.isProgressShowing() && recharge.skus != null);
        return recharge;
    }

    @Test
    public void aNumberGetsItsFaceValuesAndTheOrderGoesToWeixinPay() throws Exception {
        TestShop.signIn("recharge_user");
        final PhoneRechargeActivity recharge = open();

        // Setting the text alone starts the lookup, and the wait below ends when the carrier
        // appears.
        recharge.phoneInput.setText("13800138000");
        TestShop.waitFor(() -> !recharge.isProgressShowing() && "北京移动".equals(recharge.homeText.getText().toString()));
        // The number has four face values, and the one selected is shown at 49.80.
        assertEquals(4, recharge.skus.size());
        assertEquals("49.80元", recharge.priceText.getText().toString());

        // Drops earlier starts so the list below begins with the pay screen.
        TestShop.startedActivities();
        recharge.weixinPayText.performClick();
        final List<Intent> started = new java.util.ArrayList<Intent>();
        TestShop.waitFor(() -> {
            started.addAll(TestShop.startedActivities());
            return !started.isEmpty();
        });
        assertEquals(WeixinClientPayActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The order id handed to WeChat pay starts with pr.
        assertTrue(started.get(0).getStringExtra("order_id").startsWith("pr"));
        // The last number is saved in the httphead preferences. With an empty default, a number
        // that was never saved fails the check.
        assertEquals("13800138000", app.getSharedPreferences("httphead", Context.MODE_PRIVATE)
                .getString("last_recharge_phone", ""));
    }

    @Test
    public void aNumberThatIsNoMobileIsRefusedByTheAppOrTheServer() throws Exception {
        // No one is signed in here, and the screen still opens and checks numbers.
        final PhoneRechargeActivity recharge = open();
        // Not even the form of a mobile: the app refuses it itself.
        recharge.phoneInput.setText("23800138000");
        // No wait is used: the format check is read right after the text is set, before any server
        // call.
        assertEquals("号码不符合规则,请重新输入", TestShop.lastDialogMessage());
        // A mobile's form but no carrier's number: the server refuses it and paying stays off.
        recharge.phoneInput.setText("12345678901");
        // This number passes the app's check, so the refusal appears only after the server
        // answers.
        TestShop.waitFor(() -> "手机号码有误".equals(recharge.homeText.getText().toString()));
        assertEquals("手机号码有误", TestShop.lastDialogMessage());
        // After the server's refusal the pay button stays unclickable.
        assertTrue(!recharge.weixinPayText.isClickable());
    }
}
