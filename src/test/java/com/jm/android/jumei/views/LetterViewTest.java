/*
 * Drives a LetterView with synthetic touch events and records every letter its listener receives,
 * then compares that list with the letters the finger crossed. The bar gets its size from layout
 * alone, so each touch maps to a slot by its y position without a real window.
 */
package com.jm.android.jumei.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The letter bar reports the letter under the finger each time the finger reaches a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterViewTest {

    /**
     * Builds a one-off event at x = 10, inside the 20 px width, and sends it through normal
     * dispatch so the bar's own touch handling runs; the event then goes back to the pool.
     */
    private static void touch(LetterView bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void slidingReportsEachNewLetter() {
        LetterView bar = new LetterView(RuntimeEnvironment.getApplication());
        final List<String> letters = new ArrayList<String>();
        bar.setOnTouchingLetterChangedListener(new StringCallback() {
            @Override
            public void accept(String text) {
                letters.add(text);
            }
        });
        // 27 slots of 10 px: "热", then A to Z.
        bar.layout(0, 0, 20, 270);

        // Against the 10 px slots, y 5 and y 8 both fall in slot 0, so "热" is recorded once. y 15
        // is slot 1 ("A") and y 265 is slot 26 ("Z"). The move to 400 adds nothing, and the fresh
        // press at -3, above the bar, is expected to report "热" again.
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 8);
        touch(bar, MotionEvent.ACTION_MOVE, 15);
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        touch(bar, MotionEvent.ACTION_UP, 400);
        touch(bar, MotionEvent.ACTION_DOWN, -3);

        List<String> expected = new ArrayList<String>();
        expected.add("热");
        expected.add("A");
        expected.add("Z");
        expected.add("热");
        assertEquals(expected, letters);
    }
}
