/*
 * Positions and shows the suggestion drop-down of an AutoCompleteTextView, and computes a capped
 * drop-down height for adapter views. Both show methods return early, with a log entry, when the
 * activity is missing, finishing or lacks window focus. They then set width, anchor, offsets and
 * background, check the activity again, and show the list. A WindowManager.BadTokenException from
 * showing is caught and logged. The height helpers turn an item count into rows and cap the pixel
 * height at 380 scaled units.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.DrawableRes;

public class DropDownAdjuster {

    public static void showDropDown(Activity activity, View anchorView, AutoCompleteTextView autoCompleteTextView) {
        // Only this first check logs; the later recheck returns silently.
        if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
            LogManager.getInstance().logError("JuMeiAdjustTool", "activity == null || activity.isFinishing()" +
                    ",不能showDropDown");
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Uses the anchor's measured width, so the anchor must already be laid out; before
        // measurement this width is 0.
        autoCompleteTextView.setDropDownWidth(anchorView.getMeasuredWidth());
        autoCompleteTextView.setDropDownAnchor(anchorView.getId());
        autoCompleteTextView.setDropDownHorizontalOffset(0);
        autoCompleteTextView.setDropDownBackgroundResource(DrawableRes.auto_complete_bg);
        // A negative offset lifts the list 8 dp so it overlaps the anchor: at density 2.0,
        // round(16) * -1 gives -16 px.
        autoCompleteTextView.setDropDownVerticalOffset(Math.round(8 * density) * -1);
        // The activity state is checked again right before the popup is shown, and this failure
        // returns without logging.
        if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
            return;
        }
        try {
            autoCompleteTextView.showDropDown();
        } catch (WindowManager.BadTokenException e) {
            LogManager.getInstance().logTrace(DropDownAdjuster.class.getName(), "");
        }
    }

    public static void showDropDownAnchored(Activity activity, View anchorView, AutoCompleteTextView autoCompleteTextView) {
        if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
            LogManager.getInstance().logError("JuMeiAdjustTool", "activity == null || activity.isFinishing()" +
                    ",不能showDropDown");
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // This variant sizes the list to the text field itself rather than to the anchor view.
        autoCompleteTextView.setDropDownWidth(autoCompleteTextView.getMeasuredWidth());
        autoCompleteTextView.setDropDownAnchor(anchorView.getId());
        autoCompleteTextView.setDropDownHorizontalOffset(0);
        autoCompleteTextView.setDropDownBackgroundResource(DrawableRes.auto_completes_bg);
        // Moves the list down by the rounded density in pixels: density 1.5 gives round(1.5) = 2
        // px below the anchor.
        autoCompleteTextView.setDropDownVerticalOffset(Math.round(density) * 1);
        if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
            return;
        }
        try {
            autoCompleteTextView.showDropDown();
        } catch (WindowManager.BadTokenException e) {
            LogManager.getInstance().logTrace(DropDownAdjuster.class.getName(), "");
        }
    }

    /**
     * @param adapterView listview
     * @param itemHeight  one item height
     * @param columns     grid number
     * @param metrics     referent device
     */
    public static float computeDropDownHeight(AdapterView<?> adapterView, int itemHeight, int columns, DisplayMetrics metrics) {
        // Delegates with a divider height of 1.
        return computeDropDownHeight(adapterView, itemHeight, 1, columns, metrics);
    }

    public static float computeDropDownHeight(AdapterView<?> adapterView, int itemHeight, int dividerHeight,
            int columns, DisplayMetrics metrics) {

        // A null view, a null adapter or an empty adapter all give a height of 0, which also keeps
        // columns from being used when there is nothing to show.
        if (null == adapterView || adapterView.getAdapter() == null || adapterView.getAdapter().getCount() == 0)
            return 0;
        // columns must be above 0. Example: 7 items in 3 columns give 7/3 + 1 = 2 + 1 = 3 rows.
        int rows = adapterView.getAdapter().getCount() / columns + (adapterView.getAdapter().getCount() % columns == 0 ? 0 : 1);
        // The cap uses scaledDensity while the height below uses density, so the two scale
        // differently when the user's font scale is not 1; at scaledDensity 2.0 the cap is 760 px.
        float maxHeight = 380f * metrics.scaledDensity;
        // Example: 3 rows with itemHeight 40, divider 1 and density 2.0 give 3 * 41 * 2 = 246 px,
        // under a 760 px cap, so 246 is returned.
        float height = rows * (itemHeight + dividerHeight) * metrics.density;

        return height > maxHeight ? maxHeight : height;
    }
}
