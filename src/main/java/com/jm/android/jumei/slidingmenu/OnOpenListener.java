package com.jm.android.jumei.slidingmenu;

/**
 * Listener that receives events relative to the opening of the
 * sliding menu designated as the main menu.
 *  
 */
public interface OnOpenListener {
	/**
	 * PageChangeDispatcher calls this when page 0 (the menu) becomes selected.
	 */
	public abstract void onOpen();
}
