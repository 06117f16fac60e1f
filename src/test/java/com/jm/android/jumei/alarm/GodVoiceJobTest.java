/*
 * Runs against the test shop server started in setUp. The ranking activity loads its voices after
 * setup() returns, so the test polls until the adapter holds three. It then clicks the select icon
 * on the second row and polls until AddressStore reports a current voice. Last, it builds the
 * wake-up success screen and polls until its count text arrives, so no assertion sees an empty
 * view.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.WakeUpSuccActivity;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.TestShop;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The ranking of the wake-up voices comes from the server; choosing one downloads its package
 * and makes it the current voice, and the success screen shows its wake-ups as the server counts
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class GodVoiceJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so requests made while an activity is set up can
        // reach it.
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void voiceChosenFromTheRankingIsDownloadedSelectedAndCounted() throws Exception {
        final GodRankingActivity ranking = Robolectric.buildActivity(GodRankingActivity.class).setup().get();
        // The names are asserted in adapter order, so this also checks the order of the server's
        // ranking.
        TestShop.waitFor(() -> ranking.adapter != null && ranking.adapter.getCount() == 3);
        assertEquals("温少", ranking.adapter.getGod(0).godName);
        assertEquals("光辉", ranking.adapter.getGod(1).godName);
        assertEquals("林声", ranking.adapter.getGod(2).godName);

        ListView list = (ListView) ranking.findViewById(ViewIds.god_Listview);
        // getView builds the second row directly, so its select icon can be clicked without laying
        // out the ListView.
        ranking.adapter.getView(1, null, list).findViewById(ViewIds.icon_select_god).performClick();
        TestShop.waitFor(() -> AddressStore.getCurrent(app) != null);
        GodVoice chosen = AddressStore.getCurrent(app);
        assertEquals("光辉", chosen.godName);
        // The chosen voice's lock-screen picture path must point at an existing file, which shows
        // its package was downloaded.
        assertTrue(new File(chosen.lockScreenPic).isFile());
        // Exactly one stored item for the voice's id; a second would mean the choice was kept
        // twice.
        assertEquals(1, AddressStore.getItemsByCode(app, chosen.godId).size());
        // No alarm is set yet, so choosing leads on to setting one.
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(AlarmSettingsActivity.class.getName(), next.getComponent().getClassName());

        final WakeUpSuccActivity success = Robolectric.buildActivity(WakeUpSuccActivity.class).setup().get();
        final TextView wakeUps = (TextView) success.findViewById(ViewIds.god_wakeup_num_tv);
        // Polls until the server's figures are filled in; the count and the two rank views are
        // then checked together.
        TestShop.waitFor(() -> wakeUps.getText().length() > 0);
        assertEquals("281", wakeUps.getText().toString());
        assertEquals("2", ((TextView) success.findViewById(ViewIds.god_rank_tv)).getText().toString());
        assertEquals("1", ((TextView) success.findViewById(ViewIds.fans_rank_tv_wus)).getText().toString());
    }
}
