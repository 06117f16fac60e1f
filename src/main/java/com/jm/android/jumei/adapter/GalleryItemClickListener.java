/*
 * Opens the large gallery for the tapped picture. The index extra is the clicked position, and
 * imgs is a copy of the picture list held by this row's GalleryAdapter2. The gallery's adapter
 * must be a GalleryAdapter2, as bindItem sets it.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.PopLargeGalleryActivity;

import java.util.ArrayList;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final BrandDiscountDetailAdapter2 outer;
	final DetailViewHolder2 holder;

	GalleryItemClickListener(BrandDiscountDetailAdapter2 adapter, final DetailViewHolder2 holder) {
		outer = adapter;
		this.holder = holder;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<String> keyList = new ArrayList<String>();
		keyList.addAll(((GalleryAdapter2) holder.gallery.getAdapter())
				.getItems());

		Intent intent = new Intent(outer.activity9, PopLargeGalleryActivity.class);
		intent.putExtra("index", position);
		intent.putStringArrayListExtra("imgs",
				keyList);
		outer.activity9.startActivity(intent);
	}
}
