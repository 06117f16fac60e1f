package com.jm.android.jumei.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unable-quick-click views tell their listeners to drop a click that follows the last
 * accepted one within a second, so a submit cannot run twice.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickClickViewsTest {

    @Test
    public void secondClickWithinASecondIsDropped() {
        UnableQuickClickTextView buy = new UnableQuickClickTextView(RuntimeEnvironment.getApplication());
        assertFalse(buy.isQuickClick());
        SystemClock.sleep(300);
        assertTrue(buy.isQuickClick());
        SystemClock.sleep(UnableQuickClickTextView.MIN_CLICK_INTERVAL);
        assertFalse(buy.isQuickClick());
    }

    @Test
    public void droppedClicksDoNotExtendTheWait() {
        UnableQuickClickLinearLayout row = new UnableQuickClickLinearLayout(RuntimeEnvironment.getApplication());
        assertFalse(row.isQuickClick());
        SystemClock.sleep(600);
        assertTrue(row.isQuickClick());
        // 1000 ms after the accepted click, though only 400 ms after the dropped one.
        SystemClock.sleep(400);
        assertFalse(row.isQuickClick());
    }

    @Test
    public void eachViewKeepsItsOwnTime() {
        UnableQuickClickButton submit = new UnableQuickClickButton(RuntimeEnvironment.getApplication());
        UnableQuickClickRelativeLayout cart = new UnableQuickClickRelativeLayout(RuntimeEnvironment.getApplication());
        assertFalse(submit.isQuickClick());
        assertFalse(cart.isQuickClick());
        assertTrue(submit.isQuickClick());
    }
}
