package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class PraiseHandlerOkListener implements JuMeiDialog.OnClickListener {
	final PraiseActivityHandler owner;

	PraiseHandlerOkListener(PraiseActivityHandler praiseactivityhandler) {
		this.owner = praiseactivityhandler;
	}

	/**
	 * Empty body, so pressing OK triggers no extra action here.
	 */
	@Override
	public void onClick() {
	}
}
