/*
 * Image load callback for a promotion row's picture; start and finish are both ignored.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.widget.LoadCallback;

class PromotionImageCallback implements LoadCallback {

	final PromotionRowView row;

	PromotionImageCallback(PromotionRowView row) {
		this.row = row;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}
}
