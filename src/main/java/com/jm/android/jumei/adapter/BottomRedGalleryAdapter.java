/*
 * Renders a row of text tabs from NamedValue items, with one tab picked out by the inherited
 * selectedPosition. The selected tab gets a red underline and a pink title; every other tab gets a
 * grey title and a hidden underline. Tab widths are fixed once in the constructor and applied on
 * every bind. Views are reused through a SpecialTimeTextHolder kept in each view's tag.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.net.LogManager;

import java.util.List;

public class BottomRedGalleryAdapter extends TextTabAdapter {

	protected LayoutInflater inflater;
	private RelativeLayout.LayoutParams itemParams = null;

	public BottomRedGalleryAdapter(Context context, List<NamedValue> items) {
		super(context, items);
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 1 to 4 tabs share the screen width evenly
		if (items.size() <= 4 && items.size() >= 1) {
			// The 0 dp margin passed to dip2px is subtracted, then integer division splits the
			// rest. Example: a 1080 px screen with 3 tabs gives 360 px per tab, and any remainder
			// pixel is dropped.
			int width = (ScreenUtils.getScreenWidth() - DensityUtils.dip2px(
					context, 0.0F))
					/ items.size();
			itemParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			// With no tabs or more than four, each tab sizes to its own text, so the row is not
			// held to the screen width.
			itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SpecialTimeTextHolder holder;
		if (null == convertView) {
			holder = new SpecialTimeTextHolder(this);
			convertView = inflater.inflate(
					JumeiLayoutIds.bottom_red_gallery_item_layout, null);
			holder.titleView = ((TextView) convertView
					.findViewById(ViewIds.type_name_text));
			holder.valueView = ((TextView) convertView
					.findViewById(ViewIds.text_bottomline1));
			convertView.setTag(holder);
		} else {
			holder = (SpecialTimeTextHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).getValue());
		if (selectedPosition == position) {
			holder.valueView
					.setBackgroundResource(ColorRes.jumeired);
			holder.valueView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(0xffed145b);
			int[] location = new int[2];
			// Only the selected tab logs. The trace holds its index and its underline's window
			// coordinates.
			holder.valueView.getLocationInWindow(location);
			LogManager
					.getInstance()
					.logTrace(
							"BottomRedGalleryAdapter",
							"showIndex=" + position + ";x=" + location[0]
									+ ";y=" + location[1]);
		} else {
			// INVISIBLE keeps the underline's space, so selected and unselected tabs take the same
			// height.
			holder.valueView.setVisibility(View.INVISIBLE);
			holder.titleView.setTextColor(0xff808080);
		}

		// Runs on every bind, so a reused view also gets the width computed in the constructor.
		// That width is not recomputed if the item count changes later.
		convertView.setLayoutParams(itemParams);

		return convertView;
	}

}
