/*
 * Lays out views with fixed sizes and margins in FlowLayout and in its shopping-cart variant, then
 * checks each child's position and the measured height. The layout helper measures at an exact
 * width with no height limit and then lays out at the measured size, so the asserted numbers come
 * straight from the wrapping rule. Gone children take no room. The cart variant centres shorter
 * children vertically within their line.
 */
package com.jm.android.jumei.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tags in a flow layout fill a line left to right and wrap to the next line when the next tag,
 * with its margins, does not fit.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /**
     * Makes a child with fixed width and height and the same margin on all four sides.
     */
    private static View tag(int width, int height, int margin) {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * An exact width forces wrapping at that width, and an unspecified height lets the measured
     * height grow to fit every line.
     */
    private static void layout(FlowLayout flow, int width) {
        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    @Test
    public void tagsWrapWhenTheLineIsFull() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        // 40 + 2 * 5 = 50 per tag: two fit in 110, the third wraps.
        flow.addView(tag(40, 20, 5));
        flow.addView(tag(40, 20, 5));
        flow.addView(tag(40, 20, 5));
        layout(flow, 110);

        // The first tag starts at its own left margin. The second starts after the first one's
        // full 50 pixels plus its own 5-pixel margin, so 50 + 5 = 55.
        assertEquals(5, flow.getChildAt(0).getLeft());
        assertEquals(55, flow.getChildAt(1).getLeft());
        assertEquals(5, flow.getChildAt(1).getTop());
        assertEquals(5, flow.getChildAt(2).getLeft());
        // Line one is 20 + 5 + 5 = 30 high, so the wrapped tag's top is 30 + 5 = 35, and two lines
        // give a height of 60.
        assertEquals(35, flow.getChildAt(2).getTop());
        assertEquals(60, flow.getMeasuredHeight());
    }

    @Test
    public void goneTagsTakeNoRoomAndAWideTagGetsItsOwnLine() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        // A gone child, then one wider than the layout, then a small one.
        View gone = tag(40, 20, 0);
        gone.setVisibility(View.GONE);
        flow.addView(gone);
        flow.addView(tag(150, 30, 0));
        flow.addView(tag(30, 10, 0));
        layout(flow, 100);

        // The 150-wide tag is alone on line one at 0 although it is wider than the 100-pixel
        // layout.
        assertEquals(0, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        // The small tag wraps below the wide one's 30-pixel line, so the total height is 30 + 10 =
        // 40.
        assertEquals(30, flow.getChildAt(2).getTop());
        assertEquals(40, flow.getMeasuredHeight());
    }

    @Test
    public void cartTagsAreCentredInTheirLine() {
        FlowLayoutForShopCar flow = new FlowLayoutForShopCar(RuntimeEnvironment.getApplication());
        flow.addView(tag(30, 30, 0));
        flow.addView(tag(30, 10, 0));
        layout(flow, 100);

        assertEquals(0, flow.getChildAt(0).getTop());
        // Both tags fit on one line that is 30 high, so the 10-high tag is centred at (30 - 10) /
        // 2 = 10.
        assertEquals(10, flow.getChildAt(1).getTop());
    }
}
