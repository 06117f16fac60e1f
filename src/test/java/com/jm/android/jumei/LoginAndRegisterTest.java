/*
 * Drives LoginAndRegisterActivity under Robolectric against the Store that start() returns,
 * covering five flows: phone registration, form checks made before any request, server refusals of
 * a password, the forgot-password hand-off and the external sign-in grid. Registration and picture
 * codes are never guessed: the tests read the code the store issued for a phone number or session
 * and type it back. Requests run asynchronously, so every step that reaches the store is followed
 * by a waitFor on a visible effect (a recorded code, a dialog, a finishing activity, the loading
 * cover going away). Helpers such as type, tap, lastToast, lastDialogMessage and startedActivities
 * come from TestShop through the static import.
 */
package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Store;

/**
 * Registering with a phone and logging in on LoginAndRegisterActivity, against the stand-in server,
 * and the sign-in channels the app's start-up keeps for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterTest {
    /**
     * The store this test's server runs on; tests seed accounts into it and read issued codes back
     * from it.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = start();
    }

    /**
     * The key_login_or_flag extra picks the form: these tests pass 1 to land on phone registration
     * and 0 for the login screen. setup() takes the activity through creation to the resumed
     * state.
     */
    private static LoginAndRegisterActivity open(int flag) {
        Intent intent = new Intent().putExtra("key_login_or_flag", flag);
        return Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registersWithPhoneAndSmsCode() throws Exception {
        final LoginAndRegisterActivity a = open(1);
        type(a, ViewIds.phone_value, "13912345678");
        a.findViewById(ViewIds.phone_captcha_status).performClick();
        // The code request is asynchronous, so this waits until the store has recorded a register
        // code for the number; without it, the next line could type null.
        waitFor(() -> store.lastCode("register", "13912345678") != null);

        type(a, ViewIds.phone_captcha_value, store.lastCode("register", "13912345678"));
        type(a, ViewIds.phone_password_value, "secret88");
        a.findViewById(ViewIds.phone_register_button).performClick();
        // A successful registration finishes the screen, and only then is its result code final.
        waitFor(a::isFinishing);

        assertEquals(1001, shadowOf(a).getResultCode());
        assertTrue(JuMeiBaseActivity.isLoggedIn(a));
        // The password went out encrypted and the server opened it: it logs in with the plain text.
        assertEquals("13912345678", store.login("13912345678", "secret88").mobile);
    }

    @Test
    public void formsAreCheckedBeforeAnythingIsSent() throws Exception {
        // Checks run on the login tab first. An empty user name is refused, then "abc" as the
        // password: three characters, below the four-to-sixteen range in the expected toast.
        LoginAndRegisterActivity a = open(0);
        a.findViewById(ViewIds.login_tab_title).performClick();
        a.findViewById(ViewIds.loginButton).performClick();
        assertEquals("用户名不能为空哦", lastToast());
        type(a, ViewIds.loginUserNameValue, "alice");
        type(a, ViewIds.userPassValue, "abc");
        a.findViewById(ViewIds.loginButton).performClick();
        assertEquals("请输入4-16位字母或数字", lastToast());

        // On the phone tab the same field must hold 11 digits; "1391234" has seven.
        a.findViewById(ViewIds.login_tab_phone_title).performClick();
        type(a, ViewIds.loginUserNameValue, "1391234");
        a.findViewById(ViewIds.loginButton).performClick();
        assertEquals("手机号为11位哦", lastToast());

        // On the registration form, "1391234567" has ten digits and is refused before the code or
        // password are looked at.
        LoginAndRegisterActivity r = open(1);
        type(r, ViewIds.phone_value, "1391234567");
        r.findViewById(ViewIds.phone_register_button).performClick();
        assertEquals("\n手机号不正确", lastToast());
        // A second tap within two seconds of the last one is not taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(r, ViewIds.phone_value, "13912345678");
        type(r, ViewIds.phone_captcha_value, "123456");
        // With a valid number and code in place, "12345" (five characters, one short of six) is
        // the field that fails.
        type(r, ViewIds.phone_password_value, "12345");
        r.findViewById(ViewIds.phone_register_button).performClick();
        assertEquals("\n密码的长度为：6-16位", lastToast());
    }

    @Test
    public void wrongPasswordShowsTheServersTextAndTheThirdAsksForTheImageCode() throws Exception {
        // Seeding alice with secret88 means each "wrongN" password passes the client's length
        // check and is refused by the server instead.
        store.register("alice", "", "secret88", "");
        final LoginAndRegisterActivity a = open(0);
        a.findViewById(ViewIds.login_tab_title).performClick();
        for (int i = 1; i <= 3; i++) {
            type(a, ViewIds.loginUserNameValue, "alice");
            type(a, ViewIds.userPassValue, "wrong" + i);
            a.findViewById(ViewIds.loginButton).performClick();
            // The refusal comes back as a dialog. Waiting for one that is showing skips the
            // dismissed dialog from the previous round.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("用户名或密码错误", lastDialogMessage());
            // Dismissing matters: the next round's wait would otherwise return at once on this
            // still-showing dialog.
            ShadowDialog.getLatestDialog().dismiss();
            // For i = 1 and 2 the picture-code view stays GONE; on i = 3 it turns VISIBLE.
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, a.captchaView.getVisibility());
        }
        // The picture code the third refusal asks for is shown once the loading cover has gone.
        waitFor(() -> !a.isProgressShowing());
        // Not signed in: the screen still reports 9999 to its caller.
        assertEquals(9999, shadowOf(a).getResultCode());
    }

    @Test
    public void forgotPasswordRefusesAWrongPictureCodeAndTakesTheRightOne() throws Exception {
        // register returns the account. Giving it a phone number lets the reset screen find bob by
        // that number.
        store.register("bob", "", "secret88", "").mobile = "13912345678";
        final LoginAndRegisterActivity a = open(0);
        waitFor(() -> !a.isProgressShowing());
        tap(a, a.findViewById(ViewIds.login_tab_title));
        // Called only for its effect, before the tap whose started intent is read on the next
        // lines.
        startedActivities();
        tap(a, a.findViewById(ViewIds.tv_findpassword));
        // The reset screen is built from the intent the forgot-password link started, so it gets
        // that link's extras.
        final ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, startedActivities().get(0)).setup().get();
        waitFor(() -> !r.isProgressShowing());
        type(r, ViewIds.emailValue, "13912345678");
        // "1111" is typed without reading the store, and the test expects the store to refuse it
        // as the picture code.
        type(r, ViewIds.codeValue, "1111");
        tap(r, r.findViewById(ViewIds.resetButton));
        waitFor(() -> "图片验证码错误".equals(lastDialogMessage()) && !r.isProgressShowing());
        // A refused picture code starts no further screen.
        assertTrue(startedActivities().isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        // The store files picture codes under "guest:" plus the PHPSESSID the app keeps in its
        // httphead preferences, so this session id finds the code that was really issued.
        String session = r.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("PHPSESSID", "");
        type(r, ViewIds.codeValue, store.lastCode("image", "guest:" + session));
        tap(r, r.findViewById(ViewIds.resetButton));
        waitFor(r::isFinishing);
        // The accepted code finishes the reset screen and starts ResetPhonePasswordActivity for
        // the phone account.
        assertEquals(ResetPhonePasswordActivity.class.getName(), startedActivities().get(0).getComponent().getClassName());
    }

    @Test
    public void theLoginScreenOffersTheSignInChannelsTheStartUpKept() throws Exception {
        // launch() runs the app's start-up, which keeps the sign-in channels that the login screen
        // then reads.
        launch();
        LoginAndRegisterActivity a = open(0);
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.lay_downpart).getVisibility());
        GridView sites = (GridView) a.findViewById(ViewIds.ext_login_gridview);
        List<String> names = new ArrayList<String>();
        // Each grid cell is built through the adapter with no view to reuse, and its label is
        // read, so the list follows adapter order.
        for (int i = 0; i < sites.getAdapter().getCount(); i++) {
            names.add(((TextView) sites.getAdapter().getView(i, null, sites).findViewById(ViewIds.ext_login_text)).getText().toString());
        }
        assertEquals("[QQ, 微博, 微信, 支付宝]", names.toString());
    }
}
