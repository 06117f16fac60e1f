package com.jm.android.jumei;

import static com.jm.android.jumei.TestShop.launch;
import static com.jm.android.jumei.TestShop.start;
import static com.jm.android.jumei.TestShop.tapSignIn;
import static com.jm.android.jumei.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing in with Alipay: the stand-in Alipay answers at the request's redirect address, the
 * manifest routes that to the callback screen, and the server's answer to its code opens the
 * phone binding of an Alipay account the shop does not know yet; a refused grant shows the
 * server's text.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipaySignInTest {

    @Test
    public void theGrantOfAlipayReachesTheCallbackScreenWhichOpensThePhoneBinding() throws Exception {
        start();
        launch();
        Application app = RuntimeEnvironment.getApplication();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        tapSignIn(login, "alipay");

        Intent answer = shadowOf(app).getNextStartedActivity();
        ResolveInfo to = app.getPackageManager().resolveActivity(answer, 0);
        assertEquals(AlipayAuthCallbackActivity.class.getName(), to.activityInfo.name);
        AlipayAuthCallbackActivity callback = Robolectric.buildActivity(AlipayAuthCallbackActivity.class,
                answer.setClassName(app, to.activityInfo.name)).setup().get();

        final Intent[] bind = new Intent[1];
        waitFor(() -> (bind[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BindPhoneFirstActivity.class.getName(), bind[0].getComponent().getClassName());
        assertEquals("alipay", bind[0].getStringExtra("siteName"));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void aRefusedGrantShowsTheServersText() throws Exception {
        start();
        launch();
        Application app = RuntimeEnvironment.getApplication();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        tapSignIn(login, "alipay");
        // Alipay comes back without a grant code, which the server refuses.
        Uri answer = shadowOf(app).getNextStartedActivity().getData();
        AlipayAuthCallbackActivity callback = Robolectric.buildActivity(AlipayAuthCallbackActivity.class,
                new Intent(Intent.ACTION_VIEW, answer.buildUpon().clearQuery().build())).setup().get();
        waitFor(callback::isFinishing);
        waitFor(() -> TestShop.lastToast() != null);
        assertEquals("授权信息无效", TestShop.lastToast());
        assertFalse(JuMeiBaseActivity.isLoggedIn(login));
    }
}
