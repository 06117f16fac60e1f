package com.jm.android.jumei.slidingmenu;

/**
 * Listener that receives events relative to the closing of the
 * sliding menu.
 *  
 */
public interface OnCloseListener {
	/**
	 * PageChangeDispatcher calls this when page 1 (the content) becomes selected.
	 */
	public abstract void onClose();
}
