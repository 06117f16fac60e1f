/*
 * Base for popup helpers: subclasses build the content view, createPopup wraps it in a
 * CustomPopupWindow and keeps that window, and showAtLocation shows it.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupHelper {
	private Context context;
	private LayoutInflater inflater;
    private CustomPopupWindow popupWindow;
    
    private View contentView;
	
	public PopupHelper(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);  
	}
	
	protected abstract View createContentView();
	
	
	public CustomPopupWindow createPopup(int width, int height, boolean focusable) {
		return createPopup(createContentView(), width, height, focusable);
	}

	public CustomPopupWindow createPopup(View contentView, int width, int height, boolean focusable) {
		// Each call replaces the stored window and view, so only the latest popup is tracked here.
		this.contentView = contentView;
		popupWindow = new CustomPopupWindow(contentView, width, height, focusable);
		return popupWindow;
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	/**
	 * createPopup must run first, or popupWindow is still null and this throws.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public Context getContext() {
		return context;
	}

}
