/*
 * Web view load callbacks. A load start shows the activity's loading view and returns false. A
 * load finish hides progress and returns true.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.IWebViewNotify;

class InstructionWebViewNotify implements IWebViewNotify {

    final ActiveInstructionActivity activity;

    InstructionWebViewNotify(ActiveInstructionActivity activity){
        this.activity=activity;
    }
	@Override
	public boolean doLoadFinish() {
		activity.hideProgress();
		return true;
	}

	@Override
	public boolean doLoadStart() {
		activity.showLoadingData();
		return false;
	}
	
}
