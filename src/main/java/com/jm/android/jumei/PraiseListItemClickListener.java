/*
 * Opens PraiseDetailsActivity for a tapped review row. The intent carries the request code,
 * product info, subscription value and the row's reportId. PraiseDetailsActivityHandler later
 * reads the "subscription" extra. A tap does nothing unless a row exists at that position and its
 * reportId is non-empty.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.PraiseHandler.Rows;

class PraiseListItemClickListener implements
        AdapterView.OnItemClickListener {
	final PraiseActivity activity;

	PraiseListItemClickListener(PraiseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
	        long id) {
		// pos is used directly as a rows index, after a bounds check against praiseRows.
		if (this.activity.praiseHandler != null
		        && this.activity.praiseRows != null
		        && this.activity.praiseRows.size() > 0
		        && pos < this.activity.praiseRows.size()) {
			Rows row;
			// praiseRows must hold Rows objects, or this cast throws.
			row = (Rows) this.activity.praiseRows.get(pos);

			// A null row or an empty reportId means no screen opens.
			if (row != null && !TextUtils.isEmpty(row.reportId)) {
				Intent intent = new Intent(this.activity,
				        PraiseDetailsActivity.class);
				intent.putExtra("request_code",
				        this.activity.requestCode);
				intent.putExtra("product_info",
				        this.activity.productInfo);

				intent.putExtra("subscription",
				        this.activity.subscription);
				intent.putExtra("report_id", row.reportId);

				activity.startActivity(intent);
			}
		}
	}
}
