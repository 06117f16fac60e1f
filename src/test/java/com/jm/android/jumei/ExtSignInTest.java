package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shopserver.Store;

/**
 * Signing in with QQ (the stand-in SDK answers as the QQ app does): an account of QQ the shop does
 * not know yet is bound to a mobile on the two bind screens, and the user is then signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtSignInTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = start();
        RuntimeEnvironment.getApplication().getSharedPreferences("ext_login", 0).edit()
                .putInt("ext_login_size", 1).putString("0", "qq").commit();
    }

    @Test
    public void qqAccountIsBoundToAMobileAndSignedIn() throws Exception {
        final LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        GridView sites = (GridView) login.findViewById(ViewIds.ext_login_gridview);
        sites.getAdapter().getView(0, null, sites).findViewById(ViewIds.ext_login_item_layout).performClick();
        final ShadowActivity shadowLogin = shadowOf(login);
        waitFor(() -> shadowLogin.peekNextStartedActivityForResult() != null);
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
        type(code, ViewIds.verification_code_input, store.lastCode("register", "13712345678"));
        code.findViewById(ViewIds.finish_bind_phone).performClick();
        waitFor(code::isFinishing);

        assertEquals(15013, shadowOf(code).getResultCode());
        assertTrue(JuMeiBaseActivity.isLoggedIn(code));
        assertEquals("13712345678", store.findAccount("13712345678").mobile);
    }
}
