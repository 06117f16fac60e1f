package com.jm.android.jumei.slidingmenu;

class PageChangeDispatcher implements OnPageChangeListener {

	final SlidingMenu menu;

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		// Page 0 (the menu) fires open, 1 (the content) fires close and 2 fires secondary open. A
		// missing listener or any other page is ignored.
		if (i == 0 && menu.openListener != null)
			menu.openListener.onOpen();
		else if (i == 1 && menu.closeListener != null)
			menu.closeListener.onClose();
		else if (i == 2 && menu.secondaryOpenListener != null)
			menu.secondaryOpenListener.onSecondaryOpen();
	}

	PageChangeDispatcher(SlidingMenu slidingMenu) {
		this.menu = slidingMenu;
	}

}
