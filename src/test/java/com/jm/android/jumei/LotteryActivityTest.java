/*
 * Opens LotteryActivity with a deal hash, a ContactInfo whose email field carries the verified
 * phone, and an optional stored address, then presses send and checks the dialog the store's
 * answer brings. One test reaches the lottery from the product page instead, through the intent
 * that page starts. The local checks (missing phone, missing address, unverified phone) end in
 * toasts. The server's answers end in dialogs and in changes to the account: its mobile number and
 * its lottery_<hash> setting. The controller field always holds the screen opened last, and
 * tearDown destroys it.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.pojo.ContactInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * Joining a deal's lottery: an address and a verified phone, or a phone with the code the server
 * sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /**
     * The deal hash sent as "hashid" when a test opens the lottery screen directly.
     */
    private static final String HASH = "d160501p1003";

    private Application app;
    /**
     * The most recently opened lottery screen. A test that opens a second one destroys the first
     * itself, because open overwrites this field.
     */
    private ActivityController<LotteryActivity> controller;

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

    /**
     * Stores an address for the account and copies the store's id, receiver, address and phone
     * into the Adds the screen takes as addressInfo. Joining therefore names an address the store
     * knows.
     */
    private AddressListHandler.Adds address(Store.Account a) {
        Store.Address s = new Store.Address();
        s.receiverName = "张三";
        s.hp = "13800138000";
        s.address = "朝阳区建国路88号";
        s.provinceCode = "11";
        s.cityCode = "1101";
        s.districtCode = "110105";
        // addAddress returns the stored address, and it is that copy's id that joining must quote.
        s = ShopServer.store().addAddress(a.uid, s);
        AddressListHandler.Adds adds = new AddressListHandler.Adds();
        adds.addressId = s.id;
        adds.receiverName = s.receiverName;
        adds.address = s.address;
        adds.mobile = s.hp;
        return adds;
    }

    /**
     * The verified phone travels in ContactInfo's email field. An empty string means no verified
     * phone, and a null adds leaves out the address extra altogether.
     */
    private LotteryActivity open(AddressListHandler.Adds adds, String verifiedPhone) {
        ContactInfo info = new ContactInfo();
        info.setEmail(verifiedPhone);
        Intent intent = new Intent(app, LotteryActivity.class);
        intent.putExtra("hashid", HASH);
        intent.putExtra("info", true);
        intent.putExtra("lotteryInfo", info);
        if (adds != null) {
            intent.putExtra("addressInfo", adds);
        }
        controller = Robolectric.buildActivity(LotteryActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theLotteryProductsPageOpensTheLotteryWithTheDefaultAddress() throws Exception {
        Store.Account a = TestShop.signIn("lottery_from_page");
        // A mobile number plus a stored address gives the account everything needed to join from
        // the product page.
        a.mobile = "13800138002";
        address(a);
        Intent intent = new Intent(app, ProductDetailsActivity.class);
        // idList and typeList are read in step: the item at each index has the type at the same
        // index, here l1010 as a hash_id.
        intent.putExtra("idList", new java.util.ArrayList<String>(java.util.Arrays.asList("l1010")));
        intent.putExtra("typeList", new java.util.ArrayList<String>(java.util.Arrays.asList("hash_id")));
        ActivityController<ProductDetailsActivity> page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
        try {
            // The buy button is only pressed once the product has loaded and the bottom bar is
            // visible.
            TestShop.waitFor(() -> page.get().product != null
                    && page.get().findViewById(ViewIds.bottom_layout).getVisibility() == android.view.View.VISIBLE);
            // Called only for its effect, before the tap whose started intent is read next.
            TestShop.startedActivities();
            page.get().findViewById(ViewIds.add_shopcar).performClick();
            final java.util.List<Intent> started = new java.util.ArrayList<Intent>();
            // addAll returns true only when it added something, so the wait ends after the first
            // poll that finds a started intent. The list keeps every intent found.
            TestShop.waitFor(() -> started.addAll(TestShop.startedActivities()) && !started.isEmpty());
            assertEquals(LotteryActivity.class.getName(), started.get(0).getComponent().getClassName());
            assertEquals("l1010", started.get(0).getStringExtra("hashid"));
            // The lottery is built from the started intent, so it gets the extras the product page
            // chose.
            controller = Robolectric.buildActivity(LotteryActivity.class, started.get(0)).setup();
        } finally {
            // The product page is destroyed even when an assertion above fails. The lottery screen
            // is left to tearDown.
            page.pause().stop().destroy();
        }
        controller.get().findViewById(ViewIds.lottery_send_btn).performClick();
        TestShop.waitFor(() -> "报名成功，开奖后将通知您".equals(TestShop.lastDialogMessage()));
        // Joining records the default address's id in the account's lottery_l1010 setting.
        assertEquals(ShopServer.store().defaultAddress(a.uid).id, a.settings.get("lottery_l1010"));
    }

    @Test
    public void anAddressAndAVerifiedPhoneJoinTheLottery() throws Exception {
        Store.Account a = TestShop.signIn("lottery_verified");
        a.mobile = "13800138001";
        LotteryActivity lottery = open(address(a), a.mobile);
        lottery.findViewById(ViewIds.lottery_send_btn).performClick();
        TestShop.waitFor(() -> "报名成功，开奖后将通知您".equals(TestShop.lastDialogMessage()));
        assertEquals("success", lottery.unusedText);
    }

    @Test
    public void aChangedPhoneJoinsWithItsTypedCode() throws Exception {
        Store.Account a = TestShop.signIn("lottery_changed");
        a.mobile = "13800138001";
        LotteryActivity lottery = open(address(a), a.mobile);
        // After the phone is changed, the code goes to 13800138000, the phone on the stored
        // address. That is the number under which the store's code is read.
        lottery.findViewById(ViewIds.lottery_Change).performClick();
        lottery.findViewById(ViewIds.lottery_getCode).performClick();
        TestShop.waitFor(() -> "验证码已发送".equals(TestShop.lastDialogMessage()));
        ((EditText) lottery.findViewById(ViewIds.lottery_setCode)).setText(ShopServer.store().lastCode("lottery", "13800138000"));
        lottery.findViewById(ViewIds.lottery_send_btn).performClick();
        TestShop.waitFor(() -> "报名成功，开奖后将通知您".equals(TestShop.lastDialogMessage()));
        // Joining with the typed code also set the account's mobile to the number that received
        // it.
        assertEquals("13800138000", a.mobile);
    }

    @Test
    public void theInputIsCheckedAndOnlyTheSentCodeJoins() throws Exception {
        Store.Account a = TestShop.signIn("lottery_coded");
        // With neither address nor verified phone, both buttons stop at local checks: asking for a
        // code without a number, then sending without an address.
        LotteryActivity lottery = open(null, "");
        lottery.findViewById(ViewIds.lottery_getCode).performClick();
        assertEquals("请输入手机号码", TestShop.lastToast());
        lottery.findViewById(ViewIds.lottery_send_btn).performClick();
        assertEquals("请先选择地址", TestShop.lastToast());
        // Destroyed here because the next open replaces the controller that tearDown would
        // destroy.
        controller.pause().stop().destroy();

        lottery = open(address(a), "");
        ((EditText) lottery.findViewById(ViewIds.lottery_setCode)).setText("");
        lottery.findViewById(ViewIds.lottery_send_btn).performClick();
        assertEquals("请先验证手机", TestShop.lastToast());

        lottery.findViewById(ViewIds.lottery_getCode).performClick();
        TestShop.waitFor(() -> "验证码已发送".equals(TestShop.lastDialogMessage()));
        ((EditText) lottery.findViewById(ViewIds.lottery_setCode)).setText("000000".equals(ShopServer.store().lastCode("lottery", "13800138000")) ? "111111" : "000000");
        lottery.findViewById(ViewIds.lottery_send_btn).performClick();
        // The store's refusal of the wrong code shows the generic request-failed dialog.
        TestShop.waitFor(() -> "请求数据失败！".equals(TestShop.lastDialogMessage()));

        // A wrong code does not use the sent one up.
        ((EditText) lottery.findViewById(ViewIds.lottery_setCode)).setText(ShopServer.store().lastCode("lottery", "13800138000"));
        lottery.findViewById(ViewIds.lottery_send_btn).performClick();
        TestShop.waitFor(() -> "报名成功，开奖后将通知您".equals(TestShop.lastDialogMessage()));
        // The issued code still works after the wrong attempt, and joining sets the account's
        // mobile.
        assertEquals("13800138000", a.mobile);
    }
}
