/*
 * Wraps a SafeDialog showing the clock_notify layout, whose ok and dont_next_time buttons get the
 * two listeners; each listener receives this wrapper so it can read its context and call dismiss.
 */
package com.jm.android.jumei.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.views.SafeDialog;

public class ClockNotifyDialog {
	/**
	 * Package-private because both button listeners use it to start activities and show toasts.
	 */
	Context context;
	private Dialog dialog;
	private View contentView;
	private boolean dialogShown = false;
	
	public ClockNotifyDialog(Context context) {
		this(context, android.R.anim.fade_in);
	}

	public ClockNotifyDialog(Context context, int dialogAnimId) {
		
		this.context = context;
		
		dialog = new SafeDialog(context, StyleIds.selectorDialog);
		// Inflated with no parent, then set as the dialog's whole content.
		contentView = LayoutInflater.from(context).inflate(JumeiLayoutIds.clock_notify, null);
		
		dialog.setContentView(contentView);
		contentView.findViewById(ViewIds.ok).setOnClickListener(new ClockNotifyOkListener(this));
		contentView.findViewById(ViewIds.dont_next_time).setOnClickListener(new ClockNotifyDontRemindListener(this));
	}
	
	
	public void show() {
		dialog.show();
		dialogShown = true;
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
	public boolean isShowing() {
		return dialog != null && dialog .isShowing();
	}
}
