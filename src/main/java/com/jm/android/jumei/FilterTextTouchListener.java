package com.jm.android.jumei;

import android.view.MotionEvent;
import android.view.View;

//按下和抬起时改变字体颜色
class FilterTextTouchListener implements View.OnTouchListener
{
	final ProductListActivity activity;

	FilterTextTouchListener(ProductListActivity paramProductListActivity)
	{
		activity = paramProductListActivity;
	}

	@SuppressWarnings("deprecation")
	public boolean onTouch(View view, MotionEvent event)
	{
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP; ACTION_CANCEL leaves the pressed color.
		// Returning false lets the view still handle the click.
		switch (event.getAction())
		{
		default:
			break;
		case 0:
			activity.filterItemText.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_selected));
			break;
		case 1:
			activity.filterItemText.setTextColor(activity.getResources().getColor(ColorRes.spt_top_textcolor_normal));
		}
		return false;
	}

}
