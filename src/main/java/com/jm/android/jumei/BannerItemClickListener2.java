/*
 * Handles a tap on a banner in MoreCardPageActivity's gallery. It records the tap, marks the
 * tapped AdItem with the current search keyword and a "material" source, passes it to handleJump,
 * and logs the click.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;

import java.util.List;

class BannerItemClickListener2 implements AdapterView.OnItemClickListener {
	final MoreCardPageActivity activity;
	final List items;

	BannerItemClickListener2(MoreCardPageActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AppSingleton
				.getInstance().process("/JMMobile/andorid/deal-focus");
		// The gallery position can be far beyond the list size, so it is reduced modulo the size;
		// with 3 items, position 1073741824 maps to item 1.
		this.activity.pageTitle = ((AdItem) this.items.get(position % this.items.size())).title;
		((AdItem) this.items.get(position % this.items.size())).keyword = this.activity.searchKeyword;
		((AdItem) this.items.get(position % this.items.size())).fromType = "material";
		// The keyword and fromType are set on the same AdItem object just before this call, so
		// handleJump sees them.
		this.activity.handleJump(
				((AdItem) this.items.get(position % this.items.size())),
				StatTracker.buildTag(
						"今日团购",
						TrackType.BANNER));
		StatTracker.logDuration("click_material", this.activity.searchKeyword,
				System.currentTimeMillis(),
				"materialId="
						+ ((AdItem) this.items.get(position % this.items.size())).id,
				"");
		StatTracker.trackEvent(activity.context, "今日团购", "Banner卡片内素材总点击次数");
	}
}
