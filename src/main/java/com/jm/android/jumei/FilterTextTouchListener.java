/*
 * Sets the activity's filterItemText to the selected color when a touch goes down and back to
 * normal when it lifts, whichever view the listener is attached to.
 */
package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

//按下和抬起时改变字体颜色
class FilterTextTouchListener implements View.OnTouchListener
{
	final ProductListActivity activity;

	FilterTextTouchListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public boolean onTouch(View view, MotionEvent event)
	{
		// ACTION_CANCEL leaves the pressed color.
		// Returning false lets the view still handle the click.
		switch (event.getAction())
		{
		// Moves and other actions leave the color unchanged.
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			activity.filterItemText.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_selected));
			break;
		case MotionEvent.ACTION_UP:
			activity.filterItemText.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_normal));
		}
		return false;
	}

}
