/*
 * Passed to the 444 error dialog, yet its onClick runs nothing and the owner goes unused.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class PraiseHandlerRetryListener implements JuMeiDialog.OnClickListener {
	final PraiseActivityHandler owner;

	PraiseHandlerRetryListener(PraiseActivityHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}
}
