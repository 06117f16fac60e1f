/*
 * Close listener that hides the menu's mask view with View.GONE, so the mask takes no layout
 * space, and skips the call when the mask is null.
 */
package com.jm.android.jumei.slidingmenu;

import android.view.View;

class ShadowHideCallback implements OnCloseListener {

	final SlidingMenu menu;

	@Override
	public void onClose() {
		if (menu.maskView != null) {
			menu.maskView.setVisibility(View.GONE);
		}
	}

	ShadowHideCallback(SlidingMenu slidingMenu) {
		this.menu = slidingMenu;
	}
}
