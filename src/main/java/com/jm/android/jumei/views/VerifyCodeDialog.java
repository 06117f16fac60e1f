/*
 * Dialog that asks for the code shown in an image fetched from the server. The constructor wires
 * the OK, Cancel, close and refresh controls, then starts the first image load. loadCodeImage is
 * shared by the constructor, refreshCode and the refresh button. It shows a progress indicator and
 * sends a request whose result reaches VerifyImageCallback.
 */
package com.jm.android.jumei.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.GetCodeImageHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.HashMap;

/**
 * Dialog for Verify Code
 */
public class VerifyCodeDialog extends JuMeiDialog {

	EditText codeInput;
	JuMeiBaseActivity activity;
	ImageView codeImage;
	TextView closeButton;
	
	public VerifyCodeDialog(JuMeiBaseActivity activity, VerifyCodeListener callback) {
		// The layout comes from the verify image-code dialog; the empty texts and the no-op
		// listener are replaced or made unused by the setup below.
		super(activity, JumeiLayoutIds.verify_img_code_dialog, "", "", "",new EmptyClickListener(), "", null, true);
		// The confirm and cancel listeners receive both this dialog and the caller's callback, so
		// they can read the input and report the result.
		setPositiveButton(new VerifyConfirmListener(this, callback));
		setNegativeButton(new VerifyCancelListener(this, callback));
		// activity must be set before loadCodeImage below, which uses it for the network check and
		// the request.
		this.activity = activity;
		closeButton = (TextView) mDialogLayout.findViewById(ViewIds.dialog_verify_close);
		codeInput = (EditText) mDialogLayout.findViewById(ViewIds.text_code);
		
		// The input starts blank on each new dialog.
		codeInput.setText("");
		codeImage = (ImageView) mDialogLayout.findViewById(ViewIds.img_code);
		// The layout's right button is hidden in this dialog.
		mDialogLayout.findViewById(ViewIds.dialog_right_btn).setVisibility(View.GONE);
		View refreshButton = mDialogLayout.findViewById(ViewIds.refresh_imgcode);
		closeButton.setOnClickListener(new VerifyCloseListener(this));
		refreshButton.setOnClickListener(new VerifyRefreshListener(this));
		// The first image request starts as soon as the dialog is built, before it is shown.
		loadCodeImage(codeImage);
		// The dialog cannot be dismissed by Back; it closes through the close view or the dialog's
		// own handling.
		setCancelable(false);
		forbidAutoDismiss();

		// A token request is also started when the dialog is created.
		this.activity.requestToken(false);
	}
	
	public void showProgress() {
		mDialogLayout.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
	}
	
	public void hideProgress() {
		mDialogLayout.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
	}
	
	public void refreshCode() {
		loadCodeImage(codeImage);
	}
	
	final void loadCodeImage(ImageView imageView) {
			// Without a network connection nothing is requested and the spinner is not shown, so
			// the old image stays.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				NetworkUtils.showNetworkError(activity);
				return;
			}
			// 显示loading
			showProgress();
			// The activity also shows its loading UI on top of the dialog's own progress bar.
			activity.showLoadingData();

			HashMap<String, String> params = new HashMap<String, String>();
		    // Sends a request to v1/verify/image on the secure default URL, with no parameters and
		    // an in-memory cache mode.
		    RequestBuilder request = new RequestBuilder(activity, ApiConfig.secureUrlDefault,
					"v1/verify/image",params, CacheMode.MEMORY);
			GetCodeImageHandler handler = new GetCodeImageHandler();
			request.setCallback(handler);
			// The same handler goes to the request and to the callback, so the callback can read
			// the image the handler parsed.
			VerifyImageCallback callback = new VerifyImageCallback(this, activity, imageView, handler);
			request.setListener(callback);
			if (activity != null) {
				activity.executeRequest(request);
			}
	}
	
	
}
