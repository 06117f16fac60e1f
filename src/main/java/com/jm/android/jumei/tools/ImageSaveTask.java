/*
 * Runnable that saves bitmap to path through BmpUtils.saveBitmap; both fields must be set before
 * it runs.
 */
package com.jm.android.jumei.tools;

import android.graphics.Bitmap;

final class ImageSaveTask implements Runnable {
	String path;
	Bitmap bitmap;

	@Override
	public void run() {
		BmpUtils.saveBitmap(path, bitmap);

	}
};
