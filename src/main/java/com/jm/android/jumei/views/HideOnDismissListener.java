/*
 * Load callback that hides the PremiumsDialog progress bar both when loading starts and when it
 * finishes.
 */
package com.jm.android.jumei.views;

import android.view.View;

import com.jm.android.jumei.widget.LoadCallback;

class HideOnDismissListener implements LoadCallback {

	final PremiumsDialog host;

	HideOnDismissListener(PremiumsDialog host) {
		this.host = host;
	}

	@Override
	public void onStart() {
		host.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		host.progressBar.setVisibility(View.GONE);
	}
}
