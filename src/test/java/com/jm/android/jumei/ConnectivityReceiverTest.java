/*
 * Sends connectivity-change broadcasts for a chosen network type and checks the app-wide flag
 * ApiConfig.autoLoadImages after each one. Before each run, the test writes the showpic_flag
 * setting in the alarm preferences. It uses commit, so the value is stored before the receiver
 * reads it.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jm.android.net.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The connectivity broadcast turns pictures off on a mobile network when the user chose no
 * pictures there, and on again everywhere else.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    private static void change(Application app, int type) {
        // A connected, available network of the given type, built through Robolectric's shadow
        // factory.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName())
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Broadcast delivery is queued on the main looper, so idling it runs the receiver before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesFollowTheNetworkAndTheNoPicturesOnMobileChoice() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putBoolean("showpic_flag", false).commit();
        change(app, ConnectivityManager.TYPE_MOBILE);
        assertFalse(ApiConfig.autoLoadImages);
        // Wi-Fi turns pictures back on even though showpic_flag is still false.
        change(app, ConnectivityManager.TYPE_WIFI);
        assertTrue(ApiConfig.autoLoadImages);

        app.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putBoolean("showpic_flag", true).commit();
        // With showpic_flag true, a mobile network leaves pictures on.
        change(app, ConnectivityManager.TYPE_MOBILE);
        assertTrue(ApiConfig.autoLoadImages);
    }
}
