/*
 * A progress overlay built as a plain View inflated from a layout and kept in one static instance,
 * which show attaches to an Activity's content. createDialog reuses that instance while the same
 * context asks, show makes it visible and adds it to the Activity only if it has no parent yet,
 * and cancel and dismiss only hide it. recycle drops the static reference, so the next
 * createDialog inflates a new view.
 */
package com.jm.android.jumei.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jumei.JumeiLayoutIds;

public class JuMeiCustomProgressDlg extends View {
	private static JuMeiCustomProgressDlg progressDialog = null;
	private Context context = null;

	private JuMeiCustomProgressDlg(Context context) {
		super(context);
		this.context = context;
	}

	public JuMeiCustomProgressDlg(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Returns null for a null context. One static instance is shared by the callers of one
	 * context; another context inflates a new one in its place.
	 */
	public static JuMeiCustomProgressDlg createDialog(Context context) {
		if (null == context) {
			return null;
		}

		// The layout's root must be this class or the cast fails. Example: two calls from activity
		// A get the same view; a later call from activity B inflates a new one and replaces the
		// static reference.
		if (null == progressDialog || progressDialog.context != context) {
			LayoutInflater inflater = LayoutInflater.from(context);
			progressDialog = (JuMeiCustomProgressDlg) inflater.inflate(
					JumeiLayoutIds.jumeicustomprogressdlg, null);
		}

		return progressDialog;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (null == progressDialog) {
			return;
		}
	}

	/**
	 * Both text setters ignore their argument and only return the shared instance, which lets
	 * calls be chained.
	 */
	public JuMeiCustomProgressDlg setTitile(String strTitle) {
		return progressDialog;
	}

	public JuMeiCustomProgressDlg setMessage(String strMessage) {
		return progressDialog;
	}

	/**
	 * Hiding with GONE keeps the view attached, so a later show only flips visibility and does not
	 * add it again.
	 */
	public void cancel() {
		if (progressDialog != null) {
			progressDialog.setVisibility(View.GONE);
		}

	}

	public void dismiss() {
		if (progressDialog != null) {
			progressDialog.setVisibility(View.GONE);
		}
	}

	public void show() {
		if (progressDialog != null) {
			progressDialog.setVisibility(View.VISIBLE);
			// The context is expected to be an Activity
			if (progressDialog.getParent() == null) {
				((Activity) context).addContentView(progressDialog,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * After this the static reference is null, so cancel, dismiss and show do nothing until
	 * createDialog runs again.
	 */
	public void recycle() {
		context = null;
		progressDialog = null;
	}
}
