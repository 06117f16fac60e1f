/*
 * Lists DisplayLabels entries as friend-link rows, with an icon, a name, a description and a
 * download label. The icon image is loaded from the entry's actionText, the name text comes from
 * its iconUrl field, and the description comes from subtitle. The download label carries linkUrl
 * as its tag, and a FriendLinkClickListener opens that link through the adapter's activity. The
 * list reference is used directly, so it must be non-null before the list queries the adapter.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DisplayLabels;

import java.util.List;

public class FriendLinkAdapter extends BaseAdapter {
	
	JuMeiBaseActivity activity;
	ListView listView;
	List<DisplayLabels> items;

	public FriendLinkAdapter(JuMeiBaseActivity activity, ListView listView,
			final List<DisplayLabels> items) {
		// With a null activity the method returns early and no field is set.
		if (activity == null) {
			return;
		}
		this.activity = activity;
		this.listView = listView;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendLinkHolder holder = null;
		// Creates the row and its holder once; later binds reuse the holder from the view tag.
		if (convertView == null) {
			holder = new FriendLinkHolder();
			// Inflating against the parent without attaching keeps the layout params from the XML.
			convertView = this.activity.getLayoutInflater().inflate(
					JumeiLayoutIds.friendlink_item, parent, false);
			holder.name = (TextView) convertView
					.findViewById(ViewIds.app_name);
			holder.description = (TextView) convertView
					.findViewById(ViewIds.app_description);
			holder.downloadLabel = (TextView) convertView
					.findViewById(ViewIds.app_down_lay);
			holder.icon = (ImageView) convertView
					.findViewById(ViewIds.app_icon);

			convertView.setTag(holder);
		} else {
			holder = (FriendLinkHolder) convertView.getTag();
		}
		DisplayLabels item = this.items.get(position);
		// The image address comes from the actionText field, and it is loaded only when that field
		// is non-null and non-empty.
		String iconUrl = item.actionText;
		if ((iconUrl != null) && (!"".equals(iconUrl)))
			this.activity.loadImage(iconUrl, holder.icon, true);
		// The shown name comes from the iconUrl field.
		holder.name.setText(item.iconUrl);
		holder.description.setText(item.subtitle);
		// The link rides on the label's tag, which the click listener reads back.
		holder.downloadLabel.setTag(item.linkUrl);
		// Each bind attaches a fresh listener, so the tag on the recycled label decides which link
		// opens.
		holder.downloadLabel.setOnClickListener(new FriendLinkClickListener(this));

		return convertView;
	}
}
