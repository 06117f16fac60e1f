/*
 * Exercises ProductLoader's Sina Weibo binding and sharing on a real Robolectric activity. load
 * starts the Weibo client for result with REQUEST_CODE_SSO_AUTH. The test then feeds answers back
 * through handleActivityResult; on success the loader becomes active, stores uid and expiry in
 * WeiboPrefs and passes token and uid to the callback. Sharing reports its outcome to a
 * RequestListener, which the test waits for by polling.
 */
package com.jm.android.jumei.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The bound Sina Weibo account: the Weibo client's authorisation answer is stored (a cancel is
 * not), and a share goes through the Weibo client with its answer to the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductLoaderTest {

    @Test
    public void theAuthorisationAnswerBindsTheAccountAndACancelDoesNot() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> told = new ArrayList<String>();
        // The callback records each token/uid pair it receives, so the final list shows how many
        // times, and with what values, it was called.
        ProductLoader loader = ProductLoader.getInstance(screen);
        loader.setCallback((token, uid) -> told.add(token + "/" + uid));
        loader.load(null);
        // load(null) is expected to start, for result, an intent whose component lies in the Weibo
        // client's package.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ProductLoader.REQUEST_CODE_SSO_AUTH, asked.requestCode);
        assertEquals("com.sina.weibo", asked.intent.getComponent().getPackageName());

        // This cancelled result carries a token, yet the loader stays inactive and the callback is
        // not called, as the one-entry list checked later shows.
        loader.handleActivityResult(ProductLoader.REQUEST_CODE_SSO_AUTH, Activity.RESULT_CANCELED,
                new Intent().putExtra("access_token", "t1"));
        assertFalse(loader.isActive());

        loader.handleActivityResult(ProductLoader.REQUEST_CODE_SSO_AUTH, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "t1").putExtra("uid", "42").putExtra("expires_in", "3600"));
        assertTrue(loader.isActive());
        assertEquals("[t1/42]", told.toString());
        WeiboPrefs prefs = WeiboPrefs.getInstance(screen);
        assertEquals("42", prefs.getString("SINA_UID", ""));
        assertEquals(3600L, prefs.getLong("SINA_EXPIRES_IN", 0L));
    }

    @Test
    public void aShareIsAnsweredThroughTheListener() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<String>();
        ProductLoader.getInstance(screen).shareToSina("好物分享", "", "", new RequestListener() {
            public void onComplete(String response) {
                answers.add("complete");
            }

            public void onComplete4binary(ByteArrayOutputStream response) {
                answers.add("binary");
            }

            public void onIOException(IOException e) {
                answers.add("io");
            }

            public void onError(WeiboException e) {
                answers.add("error " + e.getStatusCode());
            }
        });
        // Polls for up to five seconds, idling the main looper every 20 ms so that listener calls
        // posted there can run. Exactly one onComplete is expected.
        long end = System.currentTimeMillis() + 5000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[complete]", answers.toString());
    }
}
