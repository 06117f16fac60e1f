package com.jm.android.jumei;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The magic box's sound service: a bound screen has it play the shake sounds, unless the user
 * turned the sound off; stopping the service lets the player go.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicBindServiceTest {

    @Test
    public void theBoundServicePlaysTheShakeSoundOnlyWithTheSoundOn() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MagicBindService service = Robolectric.buildService(MagicBindService.class).create().get();
        MagicBindService bound = ((MagicServiceBinder) service.onBind(new Intent())).getService();

        bound.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putBoolean("sound_flag", false).commit();
        bound.playShake();
        assertNull(bound.player);

        bound.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putBoolean("sound_flag", true).commit();
        bound.playGood();
        assertNotNull(bound.player);
        bound.onDestroy();
        assertNull(bound.player);
    }
}
