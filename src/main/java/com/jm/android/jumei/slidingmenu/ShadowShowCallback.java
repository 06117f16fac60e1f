/*
 * Open listener that shows the menu's mask view and gives it a black background. It then sets that
 * background's alpha to 153 out of 255, which is 60 percent opaque. A null mask is skipped.
 */
package com.jm.android.jumei.slidingmenu;

import android.view.View;

import com.jm.android.jumei.ColorRes;

class ShadowShowCallback implements OnOpenListener {
	final SlidingMenu menu;

	@Override
	public void onOpen() {
		if (menu.maskView != null) {
			menu.maskView.setVisibility(View.VISIBLE);
			menu.maskView.setBackgroundResource(ColorRes.black);
			menu.maskView.getBackground().setAlpha(153);
		}
	}

	ShadowShowCallback(SlidingMenu slidingMenu) {
		this.menu = slidingMenu;
	}
}
