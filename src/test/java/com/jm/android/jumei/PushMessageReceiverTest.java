/*
 * Starts push work with a key, then checks that the bind answer is stored in AppPreferences and
 * that the send to the server is recorded as done for "100001".
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.jm.android.net.AppPreferences;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The push service's answer to a bind: it is kept and reported to the server once. (A tapped push
 * is in JuMeiProjectTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theBindIsKeptAndReportedToTheServer() throws Exception {
        PushManager.startWork(app, 0, "push-key");
        // Runs what is queued on the main looper, so the bind answer is handled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertEquals("push-key", prefs.getPushResponse().first);
        // The report finishes on no fixed schedule, so the loop checks every 20 ms for up to 10
        // seconds (about 500 checks), and the assertion after it fails if the deadline passed
        // first.
        long end = System.currentTimeMillis() + 10000;
        while (!prefs.isSendToServerResult("100001") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(prefs.isSendToServerResult("100001"));
    }
}
