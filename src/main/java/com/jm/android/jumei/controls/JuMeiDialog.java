/*
 * Wraps a SafeDialog whose layout, either the default or one the caller passes, supplies a title,
 * a message, two text buttons and a grid, all found by view id. Every constructor ends in the
 * four-argument one, which inflates, binds the views and installs the click handlers. The other
 * constructors then call setTitle, setMessage and the button setters. A click first dismisses the
 * dialog unless forbidAutoDismiss was called, then runs whichever listener the field holds at that
 * moment, so the setters can swap listeners after construction. A null listener falls back to
 * mDefaultOnClickListener, which only dismisses.
 */
package com.jm.android.jumei.controls;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.views.SafeDialog;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

public class JuMeiDialog {
	private static final String TAG = "JuMeiDialog";
	
	Dialog mDialog;
	public ViewGroup mDialogLayout;
	private TextView mPositiveButton;
	private TextView mNegativeButton;
	private TextView mTitleText;
	private TextView mMsgView;
	private GridView gridView;

	private Context mContext;
	/**
	 * Only show sets this, and nothing clears it, so hasShowed stays true after a dismiss.
	 */
	private boolean mHasShowed = false; // Record if the dialog has showed
	private int contentResource = 0;
	/**
	 * When true, the button handlers leave the dialog open and only run the listener;
	 * forbidAutoDismiss only ever sets it to true.
	 */
	boolean forbidAutoDismiss = false;

	public void forbidAutoDismiss() {
		forbidAutoDismiss = true;
	}

	public interface OnClickListener {
		public void onClick();
	}

	public JuMeiDialog(Context context) {
		this(context, android.R.anim.fade_in, 0);
	}

	public JuMeiDialog(Context context, int layoutid) {
		this(context, android.R.anim.fade_in, layoutid);
	}

	public JuMeiDialog(Context context, int animstyle, int contentResource) {
		this(context, animstyle, contentResource, StyleIds.jumei_dialog);
	}

	public JuMeiDialog(Context context, int animstyle, int contentResource,
			int theme) {
		// animstyle is currently unused
		mContext = context;
		mDialog = new SafeDialog(context, theme);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A custom layout is searched with the same ids as the default one, and the positive
		// button is used below without a null check.
		if (contentResource == 0) {
			mDialogLayout = (ViewGroup) inflater.inflate(
					JumeiLayoutIds.jumei_dialog, null);
		} else {
			mDialogLayout = (ViewGroup) inflater.inflate(contentResource, null);
		}
		mPositiveButton = (TextView) mDialogLayout
				.findViewById(ViewIds.dialog_left_btn);
		mNegativeButton = (TextView) mDialogLayout
				.findViewById(ViewIds.dialog_right_btn);
		mTitleText = (TextView) mDialogLayout.findViewById(ViewIds.dialog_title);
		mMsgView = (TextView) mDialogLayout.findViewById(ViewIds.dialog_msg);
		gridView = (GridView) mDialogLayout.findViewById(ViewIds.choice_type_gridview);
		mDialog.setContentView(mDialogLayout);

		// Field initializers run before this constructor body, so mDefaultOnClickListener already
		// exists here. Buttons therefore dismiss the dialog even if no setter is ever called.
		mPositiveButtonOnClickListener = mDefaultOnClickListener;
		mNegativeButtonOnClickListener = mDefaultOnClickListener;

		mPositiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dismiss comes before the listener call, so a listener that calls show again
				// reopens the dialog.
				if (mDialog.isShowing() && (!forbidAutoDismiss)) {
					mDialog.dismiss();
				}

				mPositiveButtonOnClickListener.onClick();
			}
		});

		// This is the only optional button here; a custom layout without it gets no negative
		// handler.
		if (null != mNegativeButton) {
			mNegativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDialog.isShowing() && (!forbidAutoDismiss)) {
						mDialog.dismiss();
					}

					mNegativeButtonOnClickListener.onClick();
				}
			});
		}
	}

	public JuMeiDialog(Context context, String title, String msg,
			String positive_button, OnClickListener positiveListener,
			String negative_button, OnClickListener negativeListener,
			boolean expandDialog) {
		this(context);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(positive_button, positiveListener);
		setNegativeButton(negative_button, negativeListener, false);
		// False caps the message at 100 lines; true keeps whatever line limit the layout sets.
		if (!expandDialog) {
			mMsgView.setMaxLines(100);
		}
	}

	public JuMeiDialog(Context context, int layoutId, String title, String msg,
			String positive_button, OnClickListener positiveListener,
			String negative_button, OnClickListener negativeListener) {
		this(context, layoutId);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(positive_button, positiveListener);
		setNegativeButton(negative_button, negativeListener, false);
	}

	public JuMeiDialog(Context context, int layoutId, String title, String msg,
			String positive_button, OnClickListener positiveListener,
			String negative_button, OnClickListener negativeListener,
			boolean isWholeScreen) {
		// This overload uses the full_screen_dialog theme, and isWholeScreen keeps the negative
		// button visible even when its title is empty.
		this(context, android.R.anim.fade_in, layoutId,
				StyleIds.full_screen_dialog);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(positive_button, positiveListener);
		setNegativeButton(negative_button, negativeListener, isWholeScreen);
	}

	public JuMeiDialog(Context context, String title, String msg,
			String positive_button, OnClickListener positiveListener,
			String negative_button, OnClickListener negativeListener) {
		this(context);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(positive_button, positiveListener);
		setNegativeButton(negative_button, negativeListener, false);
	}

	public JuMeiDialog(Context context, String title, ListAdapter adapter,
			String positive_button, OnClickListener positiveListener,
			String negative_button, OnClickListener negativeListener) {
		this(context);
		setTitle(title);
		gridView.setAdapter(adapter);
		setPositiveButton(positive_button, positiveListener);
		setNegativeButton(negative_button, negativeListener, false);
	}

	public JuMeiDialog(Context context, String title, String msg) {
		this(context);
		setTitle(title);
		setMessage(msg);
	}

	public void setTitle(String title) {
		// A null or empty title shows AppConfig.tipTitle instead.
		if (TextUtils.isEmpty(title)) {
			mTitleText.setText(AppConfig.tipTitle);
		} else {
			mTitleText.setText(title);
		}
	}

	public void setMessage(String msg) {
		// An empty message is hidden with INVISIBLE, so it still takes up space. A later non-empty
		// message makes it visible again.
		if (TextUtils.isEmpty(msg)) {
			mMsgView.setText("");
			mMsgView.setVisibility(TextView.INVISIBLE);
		} else {
			mMsgView.setText(msg);
			mMsgView.setVisibility(TextView.VISIBLE);
		}

	}

	public void setPositiveButton(OnClickListener listener) {
		setPositiveButton("确定", listener);
	}

	public void setPositiveButton(String title,
			OnClickListener listener) {
		if (null == listener)
			listener = mDefaultOnClickListener;
		// Only null is replaced by the default label, with a warning logged; an empty string is
		// set as is, unlike in setTitle.
		if (title == null) {
			LogManager.getInstance().logWarn(TAG,
					"144 at setPositiveButton:title=null!");
			mPositiveButton.setText("确定");
		} else {
			mPositiveButton.setText(title);
		}
		mPositiveButtonOnClickListener = listener;
	}

	public void setNegativeButton(OnClickListener listener) {
		setNegativeButton("取消", listener, false);
	}

	public void setNegativeButton(String title, OnClickListener listener) {
		setNegativeButton(title, listener, false);
	}

	public void setNegativeButton(String title,
			OnClickListener listener, boolean isWholeScreen) {
		if (null == listener)
			listener = mDefaultOnClickListener;
		// Example: ("", l, false) hides the button and keeps the previous listener; ("", l, true)
		// shows it with empty text and l as its listener.
		if (TextUtils.isEmpty(title) && !isWholeScreen) {
			mNegativeButton.setVisibility(View.GONE);
		} else {
			mNegativeButton.setText(title);
			mNegativeButton.setVisibility(View.VISIBLE);
			mNegativeButtonOnClickListener = listener;
		}
	}

	OnClickListener mPositiveButtonOnClickListener;
	OnClickListener mNegativeButtonOnClickListener;
	/**
	 * It is public so callers can pass it explicitly; it dismisses without the exception guard
	 * that dismiss() adds.
	 */
	public OnClickListener mDefaultOnClickListener = new OnClickListener() {
		@Override
		public void onClick() {
			mDialog.dismiss();
		}

	};

	public void show() {
		mDialog.show();
		mHasShowed = true;
	}

	public void setCancelable(boolean state) {
		mDialog.setCancelable(state);
	}

	public void dismiss() {
		// Failures are logged, not thrown. The click handlers and the default listener call
		// mDialog.dismiss directly, so they get no such guard.
		try {
			mDialog.dismiss();
		} catch (Exception e) {
			LogManager.getInstance().logTrace(TAG, "关闭dialog错误");
		}
	}

	public boolean hasShowed() {
		return mHasShowed;
	}

	public boolean isShowing() {
		return null != mDialog && mDialog.isShowing();
	}

}
