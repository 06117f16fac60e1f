/*
 * Downloads a bitmap from a URL on its own thread and stores it in the activity's
 * backgroundBitmap. It then tells uiHandler with 668 on success, or with 667 on failure when
 * notifyOnFailure is set.
 */
package com.jm.android.jumei;

import android.webkit.URLUtil;

import com.jm.android.jumei.share.ShareImageUtil;

/**
 * 网络获取bitmap
 */
class UrlLoadThread extends Thread {
	private boolean notifyOnFailure = false;
	final BrandDiscountDetailSpringActivity activity;
	private String url;

	public UrlLoadThread(BrandDiscountDetailSpringActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public UrlLoadThread(BrandDiscountDetailSpringActivity activity, String url, boolean notifyOnFailure) {
		this.activity = activity;
		this.url = url;
		this.notifyOnFailure = notifyOnFailure;
	}

	@Override
	public void run() {
		// A null or invalid URL ends the thread without a download or a message.
		if (this.url != null && URLUtil.isValidUrl(this.url)) {

			activity.backgroundBitmap = ShareImageUtil.loadUrlBitmap(this.url);
			// No message is sent once uiHandler is null or the activity is finishing, but
			// backgroundBitmap has still been written by then.
			if (activity.uiHandler != null && !activity.isFinishing()) {
				if (activity.backgroundBitmap != null) {
					activity.uiHandler.sendEmptyMessage(668);
				} else if (this.notifyOnFailure) {
					activity.uiHandler.sendEmptyMessage(667);
				}

			}
		}
	}
}
