/*
 * Feeds accelerometer events straight into MagicActivity.onSensorChanged and checks what the box
 * does with the server's play answer. open binds the box to a MagicBindService created by the
 * test, so the box's bindService reaches that instance's binder. shake waits until errorState
 * leaves 0, which marks the answer's arrival. It then advances the main looper past the box's
 * 4-second delay so the prize screen or the no-chance text can appear. Signed-out shakes and a day
 * with its plays used up are also covered.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import shopserver.ShopServer;
import shopserver.Store;

/** The magic box: a shake sends the play request and the prize opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MagicActivityTest {

    private Application app;
    private ActivityController<MagicActivity> controller;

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

    private MagicActivity open() throws Exception {
        // The sound service answers the box's bind as the system would: with its own binder.
        MagicBindService sounds = Robolectric.setupService(MagicBindService.class);
        // Registering the service's own binder for this component answers the box's bindService
        // call with the instance set up just above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MagicBindService.class), sounds.onBind(null));
        controller = Robolectric.buildActivity(MagicActivity.class).setup();
        return controller.get();
    }

    /** A hard shake; the box then waits 4 s before it shows what the request brought. */
    private static void shake(final MagicActivity box) throws Exception {
        // 20 on the x axis is the hard shake the helper's comment describes. The sensor event is
        // built directly, so no real sensor is needed.
        box.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {20f, 0f, 0f}).build());
        // errorState is still 0 while no answer has come back, as the signed-out test shows by
        // asserting 0 after a shake.
        TestShop.waitFor(() -> box.errorState != 0);
        // Five seconds of looper time covers the box's four-second wait, so whatever the answer
        // brings has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aShakeOfASignedInUserOpensThePrizeItWon() throws Exception {
        TestShop.signIn("magic_winner");
        MagicActivity box = open();
        // Called only for its effect, before the shake whose started intent is read next.
        TestShop.startedActivities();
        shake(box);
        List<Intent> started = TestShop.startedActivities();
        assertEquals(MagicSameTimeProductActivity.class.getName(), started.get(0).getComponent().getClassName());
        String hash = started.get(0).getStringExtra("hash");
        // The prize hash must name a catalogue product, and the prize name in the extra must be
        // that product's name.
        assertNotNull(ShopServer.catalog().product(hash));
        assertEquals("product", started.get(0).getStringExtra("type"));
        assertEquals(ShopServer.catalog().product(hash).name, started.get(0).getStringExtra("prize_name"));
    }

    @Test
    public void withoutASignInAShakeAsksForItAndAfterTheDaysShakesTheBoxSaysSo() throws Exception {
        MagicActivity box = open();
        box.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {20f, 0f, 0f}).build());
        // Signed out, a shake opens the login dialog and no play request is made, so errorState
        // stays 0.
        assertTrue(box.loginDialog.isShowing());
        assertEquals(0, box.errorState);
        controller.pause().stop().destroy();

        Store.Account a = TestShop.signIn("magic_tired");
        // Days are counted from the catalogue's start in whole days: 100000 seconds after
        // startedAt gives day 1. The magic_plays_<day> setting then records three plays for today.
        long day = (System.currentTimeMillis() / 1000 - ShopServer.catalog().startedAt) / 86400L;
        a.settings.put("magic_plays_" + day, "3");
        box = open();
        shake(box);
        assertEquals(111, box.errorState);
        assertEquals("failed", box.playData.status);
        assertTrue(((TextView) box.findViewById(ViewIds.no_good_text)).getText().toString()
                .startsWith(box.noChanceText));
        assertTrue(TestShop.startedActivities().isEmpty());
    }
}
