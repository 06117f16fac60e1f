package com.jm.android.jumei;

class PayVerifyDialogListener  implements com.jm.android.jumei.controls.JuMeiDialog.OnClickListener {

	final PayVerifyHandler handler;
	
	PayVerifyDialogListener(PayVerifyHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick() {
		// Confirming the verification failure dialog fetches a new captcha picture.
		this.handler.activity.getImageCode();
	}
	
}
