/*
 * A loading dialog that can only be made through createDialog, which applies the progress style
 * and layout and centres the window. The other static methods accept a dialog but do nothing.
 */
package com.jm.android.jumei.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;

public class JuMeiPicLoadingDlg extends Dialog {
	private Context context = null;

	private JuMeiPicLoadingDlg(Context context) {
		super(context);
		this.context = context;
	}

	private JuMeiPicLoadingDlg(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static JuMeiPicLoadingDlg createDialog(Context context) {

		JuMeiPicLoadingDlg dialog = new JuMeiPicLoadingDlg(context,
				StyleIds.jumeicustomprogressdlg);
		// This is the same layout JuMeiCustomProgressDlg inflates, used here as the content of a
		// real Dialog window.
		dialog.setContentView(JumeiLayoutIds.jumeicustomprogressdlg);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return dialog;
	}

	public static void onWindowFocusChanged(JuMeiPicLoadingDlg dialog,
			boolean hasFocus) {

	}

	public static void setTitile(JuMeiPicLoadingDlg dialog, String strTitle) {

	}

	public static void setMessage(JuMeiPicLoadingDlg dialog, String strMessage) {

	}

}
