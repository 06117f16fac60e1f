/*
 * Checks TimerGallery's index while Robolectric's main looper is advanced by hand, so the
 * five-second timer runs without real waiting. One test walks a three-picture gallery through a
 * full cycle and then a stop. The other maps a large adapter position to an index and checks that
 * a single picture never moves.
 */
package com.jm.android.jumei.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jm.android.jumei.pojo.AdItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A banner gallery moves on by one picture on start and then every five seconds, back to the
 * first after the last, until it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerGalleryTest {

    private static List<AdItem> items(int count) {
        List<AdItem> items = new ArrayList<AdItem>();
        for (int i = 0; i < count; i++) {
            items.add(new AdItem());
        }
        return items;
    }

    /**
     * Runs every main-looper task due within the given seconds. With 0 it runs only what is
     * already due, such as the first move queued by startTimer.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void advancesOnTheTimerAndWraps() {
        TimerGallery gallery = new TimerGallery(RuntimeEnvironment.getApplication());
        gallery.setItems(RuntimeEnvironment.getApplication(), items(3));
        assertEquals(0, gallery.index);

        gallery.startTimer();
        wait(0);
        assertEquals(1, gallery.index);
        wait(5);
        assertEquals(2, gallery.index);
        wait(5);
        // From index 2, the next move in a three-item list wraps to 0.
        assertEquals(0, gallery.index);

        gallery.stopScroll();
        wait(15);
        assertEquals(0, gallery.index);
    }

    @Test
    public void aSwipeMovesTheDotsAndASinglePictureStays() {
        TimerGallery gallery = new TimerGallery(RuntimeEnvironment.getApplication());
        gallery.setItems(RuntimeEnvironment.getApplication(), items(4));
        // An endless adapter reports positions past the item count.
        gallery.setCurrentPosition(1073741822);
        // 1073741822 is 2^30 - 2, and 2^30 is a multiple of 4, so this position modulo 4 items is
        // 2.
        assertEquals(2, gallery.index);

        TimerGallery single = new TimerGallery(RuntimeEnvironment.getApplication());
        single.setItems(RuntimeEnvironment.getApplication(), items(1));
        single.startTimer();
        // Ten seconds would be two moves for a larger gallery. With one item the index stays at 0.
        wait(10);
        assertEquals(0, single.index);
    }
}
