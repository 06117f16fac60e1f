/*
 * Dialog button listener that PayReBindHandler uses after a successful rebind (621) that carries
 * server text; pressing it finishes the rebind activity.
 */
package com.jm.android.jumei;

class ReBindFinishListener  implements com.jm.android.jumei.controls.JuMeiDialog.OnClickListener{

	final PayReBindHandler handler;
	
	ReBindFinishListener(PayReBindHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick() {
		this.handler.activity.finish();
	}
	
}
