/*
 * Sets the holder's point indicator to a newly drawn bitmap for the adapter's currentItem.
 * Example: 4 pictures and position 6 highlight point 2.
 */
package com.jm.android.jumei.adapter;

class GalleryPointUpdater implements Runnable {

	final PointIndicatorTask parent;

	GalleryPointUpdater(PointIndicatorTask task) {
		parent = task;
	}

	public void run() {
		// the selected position wraps around the number of pictures
		parent.listener.holder.pointIndicator.setImageBitmap(parent.listener.outer.createPointsBitmap(
				parent.listener.outer.currentItem.tagList.size(), parent.position % parent.listener.outer.currentItem.tagList.size()));
	}

}
