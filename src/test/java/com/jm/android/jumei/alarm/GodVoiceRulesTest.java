/*
 * Points the API at a port where nothing listens, so every request from the voice screens fails
 * and only local data is used. setUp and tearDown must bracket each test. The property is set or
 * cleared first, and ApiConfig.load runs after it so the change takes effect; tearDown restores
 * the default config for later tests. The second test keeps one voice in AddressStore. It checks
 * the wake-up text with no alarm, then adds an alarm two days ahead and checks the text again.
 */
package com.jm.android.jumei.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.net.ApiConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The voices' pages without the server: the ranking says when it has no voices at all, and the
 * wake-up page names the day of the next alarm for the chosen voice.
 */
@RunWith(RobolectricTestRunner.class)
public class GodVoiceRulesTest {

    @Before
    public void setUp() {
        // Nothing listens on port 1: every request fails.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        ApiConfig.load();
    }

    @After
    public void tearDown() {
        // Cleared before reloading, so load reads the default server again.
        System.clearProperty("shop.server");
        ApiConfig.load();
    }

    /**
     * Polls the condition, running pending main-looper work and sleeping 20 ms between tries, and
     * throws an AssertionError once 10 seconds have passed.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void withNoKeptVoicesTheFailureIsSaid() throws Exception {
        final GodRankingActivity ranking = Robolectric.buildActivity(GodRankingActivity.class).setup().get();
        // The failed request is answered with a toast; the test waits for that toast, and the
        // adapter must then still be null.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_text);
        assertEquals("未找到男神数据，请稍后再试", text.getText().toString());
        assertNull(ranking.adapter);
    }

    @Test
    public void wakeUpPageNamesTheDayOfTheNextAlarm() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        GodVoice god = new GodVoice();
        god.godId = "g2";
        god.godName = "光辉";
        ArrayList<GodVoice> gods = new ArrayList<GodVoice>();
        gods.add(god);
        // The voice is both saved in the list and passed to update before either wake-up screen is
        // built.
        AddressStore.saveAll(context, gods);
        AddressStore.update(context, god);

        GodWakeYouUpActivity none = Robolectric.buildActivity(GodWakeYouUpActivity.class).setup().get();
        assertEquals("想不想听见我的声音呢？\n快去设置闹钟吧~",
                ((TextView) none.findViewById(ViewIds.wakeup_txt)).getText().toString());

        // An alarm at 06:05 that repeats only on the day after tomorrow.
        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.add(Calendar.DAY_OF_YEAR, 2);
        Alarm alarm = new Alarm();
        alarm.hour = 6;
        alarm.minute = 5;
        alarm.repeat = new RepeatDays(0);
        // Calendar counts Sunday 1 to Saturday 7, while RepeatDays counts Monday 0 to Sunday 6.
        // For example, Monday gives (2 + 5) % 7 = 0 and Sunday gives (1 + 5) % 7 = 6.
        alarm.repeat.setDay((dayAfterTomorrow.get(Calendar.DAY_OF_WEEK) + 5) % 7, true);
        alarm.vibrate = true;
        AlarmHelper.addAlarm(context, alarm);

        // A new activity is built so the text is computed again with the alarm now stored.
        GodWakeYouUpActivity set = Robolectric.buildActivity(GodWakeYouUpActivity.class).setup().get();
        assertEquals("后天  06：05  \n光辉 叫你起床",
                ((TextView) set.findViewById(ViewIds.wakeup_txt)).getText().toString());
    }
}
