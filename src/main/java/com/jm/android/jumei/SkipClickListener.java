/*
 * Click handler, installed on go_home by SlideAnimTimer when it finishes, that sets skipPlayAnim,
 * one of the flags StartupWaiter waits for.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.View.OnClickListener;

class SkipClickListener implements OnClickListener {
	final SlideAnimTimer timer;

	SkipClickListener(SlideAnimTimer timer) {
		this.timer = timer;
	}

	public void onClick(View view) {
		JuMeiProject.skipPlayAnim = true;
	}
}
