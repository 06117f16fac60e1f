package com.jm.android.jumei;

import com.jm.android.jumei.controls.IWebViewNotify;

/**
 * Shows the loading view while the page loads and hides it when loading ends.
 */
class InstructionWebViewNotify implements IWebViewNotify {

    final ActiveInstructionActivity a;

    InstructionWebViewNotify(ActiveInstructionActivity a){
        this.a=a;
    }
	@Override
	public boolean doLoadFinish() {
		a.hideProgress();
		return true;
	}

	@Override
	public boolean doLoadStart() {
		a.showLoadingData();
		return false;
	}
	
}
