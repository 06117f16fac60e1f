/*
 * Each test starts the shop server and the app, then drives the external sign-in screens. Each
 * next screen is built from the intent the previous one started, as Android would pass it on.
 * Facts on the server side come from the Store that start() returns, such as the codes it issued,
 * its accounts and their settings. Server answers arrive asynchronously, so results are awaited
 * with waitFor rather than asserted right after a click.
 */
package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import shopserver.Store;

/**
 * Signing in through other sites, with the channels the app's start-up keeps: with QQ (the
 * stand-in SDK answers as the QQ app does) an account the shop does not know yet is bound to a
 * mobile on the two bind screens and signed in; Weibo's sign-on answer reaches the bind screen and
 * binds on the Weibo screen; another app's token signs in on JuMeiEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtSignInTest {
    /**
     * The server's data store, read for issued codes and for accounts after a flow.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = start();
        launch();
    }

    @Test
    public void qqAccountIsBoundToAMobileAndSignedIn() throws Exception {
        final LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        tapSignIn(login, "qq");
        final ShadowActivity shadowLogin = shadowOf(login);
        // The bind screen is started for a result, so the shadow's started-for-result queue is
        // polled until the login screen has launched it.
        waitFor(() -> shadowLogin.peekNextStartedActivityForResult() != null);
        // getNext removes the entry that peek saw, so the queue is empty again for later waits.
        Intent first = shadowLogin.getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneFirstActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("qq", first.getStringExtra("siteName"));

        final BindPhoneFirstActivity phone = Robolectric.buildActivity(BindPhoneFirstActivity.class, first).setup().get();
        type(phone, ViewIds.bind_phone_input, "13712345678");
        phone.findViewById(ViewIds.go_to_bind_second_step).performClick();
        waitFor(() -> shadowOf(phone).peekNextStartedActivityForResult() != null);
        Intent second = shadowOf(phone).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneSecondActivity.class.getName(), second.getComponent().getClassName());

        final BindPhoneSecondActivity code = Robolectric.buildActivity(BindPhoneSecondActivity.class, second).setup().get();
        // Types the code the store recorded for a register send to this mobile, as the user would.
        type(code, ViewIds.verification_code_input, store.lastCode("register", "13712345678"));
        code.findViewById(ViewIds.finish_bind_phone).performClick();
        waitFor(code::isFinishing);

        // The result code the second bind screen sets before it finishes.
        assertEquals(15013, shadowOf(code).getResultCode());
        assertTrue(JuMeiBaseActivity.isLoggedIn(code));
        // The store now holds an account under this mobile.
        assertEquals("13712345678", store.findAccount("13712345678").mobile);
    }

    @Test
    public void weiboSignInTakesTheWeiboClientsAnswerToTheBindScreen() throws Exception {
        final LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        tapSignIn(login, "sina_weibo");
        // The Weibo auth screen is built from the intent the login screen started for a result.
        SinaWeiboAuthActivity auth = Robolectric.buildActivity(SinaWeiboAuthActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        // The answer's uid extra is the Weibo user id, which is compared below with the bind
        // intent's extUserId.
        Intent answer = answerFromWeibo(auth);
        assertTrue(auth.isFinishing());

        final ShadowActivity shadowLogin = shadowOf(login);
        waitFor(() -> shadowLogin.peekNextStartedActivityForResult() != null);
        Intent bind = shadowLogin.getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneFirstActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("sina_weibo", bind.getStringExtra("siteName"));
        // The uid from the answer reaches the bind screen unchanged as extUserId.
        assertEquals(answer.getStringExtra("uid"), bind.getStringExtra("extUserId"));
    }

    @Test
    public void theWeiboScreenBindsTheWeiboAccountToTheSignedInOne() throws Exception {
        // alice is signed in first, so the bind attaches Weibo to her account.
        Store.Account alice = signIn("alice");
        final RequestMessageActivity weibo = Robolectric.buildActivity(RequestMessageActivity.class,
                new Intent().putExtra("SSOStruct", "bind")).setup().get();
        Intent answer = answerFromWeibo(weibo);
        waitFor(weibo::isFinishing);
        assertEquals("绑定成功!", lastToast());
        assertEquals(1001, shadowOf(weibo).getResultCode());
        // A bind is recorded as a setting keyed ext:sina_weibo: plus the Weibo uid, with the value
        // 1.
        assertEquals("1", alice.settings.get("ext:sina_weibo:" + answer.getStringExtra("uid")));
    }

    @Test
    public void theWeiboScreenRelaunchedWithoutAnActionOpens() throws Exception {
        // Without an SSOStruct extra the screen has no action to run and stays open.
        RequestMessageActivity weibo = Robolectric.buildActivity(RequestMessageActivity.class, new Intent()).setup().get();
        assertTrue(!weibo.isFinishing());
    }

    @Test
    public void aRefusedBindAfterRegisteringIsNotReportedAsBound() throws Exception {
        // needBind true asks for a bind after registering; no outside account was signed in
        // beforehand, so the server refuses the bind.
        final RegisterBindActivity r = Robolectric.buildActivity(RegisterBindActivity.class,
                new Intent().putExtra("needBind", "true")).setup().get();
        type(r, ViewIds.phone_value, "13912345678");
        r.findViewById(ViewIds.phone_captcha_status).performClick();
        // The captcha button asks the server to send a register code; the wait ends once the store
        // has recorded one.
        waitFor(() -> store.lastCode("register", "13912345678") != null);
        type(r, ViewIds.phone_captcha_value, store.lastCode("register", "13912345678"));
        type(r, ViewIds.phone_password_value, "secret88");
        r.findViewById(ViewIds.registerbindButton).performClick();
        // Waits for either outcome, so a wrong result fails on the asserts below rather than by
        // timeout.
        waitFor(() -> r.isFinishing() || "没有待绑定的第三方账号".equals(lastToast()));
        assertEquals("没有待绑定的第三方账号", lastToast());
        assertTrue(!r.isFinishing());
    }

    @Test
    public void anotherAppsTokenSignsInAndAWrongOneIsRefused() throws Exception {
        // bob's account carries the same ext:qq: key form that a bind writes, so the token
        // qq:openid-bob maps to him.
        store.register("bob", "", "secret88", "").settings.put("ext:qq:openid-bob", "1");
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // A token for an openid that no account holds; the login screen must stay open and signed
        // out.
        Robolectric.buildActivity(JuMeiEntryActivity.class, new Intent().putExtra("token", "qq:openid-nobody")).setup();
        waitFor(() -> "授权无效，请重新登录".equals(lastToast()));
        assertTrue(!login.isFinishing() && !JuMeiBaseActivity.isLoggedIn(login));

        JuMeiEntryActivity entry = Robolectric.buildActivity(JuMeiEntryActivity.class,
                new Intent().putExtra("token", "qq:openid-bob")).setup().get();
        // A valid token signs in and closes the waiting login screen, which finishes with result
        // code 1001.
        waitFor(login::isFinishing);
        assertEquals(1001, shadowOf(login).getResultCode());
        assertTrue(entry.isFinishing() && JuMeiBaseActivity.isLoggedIn(login));
    }
}
