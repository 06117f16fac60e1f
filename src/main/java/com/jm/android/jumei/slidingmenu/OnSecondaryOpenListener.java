package com.jm.android.jumei.slidingmenu;

/**
 * Listener that receives events relative to the opening of the
 * sliding menu designated as the secondary menu.
 *  
 */
public interface OnSecondaryOpenListener {
	/**
	 * PageChangeDispatcher calls this when page 2 becomes selected.
	 */
	public abstract void onSecondaryOpen();
}
