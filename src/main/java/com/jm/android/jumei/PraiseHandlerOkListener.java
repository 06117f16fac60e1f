/*
 * Empty onClick: pressing the dialog button runs no action, and the owner handler goes unused.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class PraiseHandlerOkListener implements JuMeiDialog.OnClickListener {
	final PraiseActivityHandler owner;

	PraiseHandlerOkListener(PraiseActivityHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}
}
