/*
 * No-op dialog click listener for buttons that need no action.
 */
package com.jm.android.jumei.views;

import com.jm.android.jumei.controls.JuMeiDialog;

class EmptyClickListener implements JuMeiDialog.OnClickListener {
	@Override
	public void onClick() {
		// do nothing
	}
};
