/*
 * On click, hides the activity's specialTimeStub and releases the bitmaps of the ImageViews listed
 * at construction. Each view is cleared before its old bitmap is recycled, and null entries and
 * drawables that are not bitmaps are skipped.
 */
package com.jm.android.jumei;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

class ClearImagesClickListener
        implements android.view.View.OnClickListener {

    ClearImagesClickListener(SpecialTimeSaleActivity activity, List list) {
        this.activity = activity;
        images = list;
    }

    @Override
    public void onClick(View view) {
        activity.specialTimeStub.setVisibility(View.GONE);
        ImageView imageview;
        // Detach and recycle the bitmaps of the hidden images
        for (Iterator iterator = images.iterator(); iterator.hasNext(); ) {
            imageview = (ImageView) iterator.next();
            if (imageview != null) {
                // The drawable is read first because setImageBitmap(null) replaces it.
                Drawable drawable = imageview.getDrawable();
                imageview.setImageBitmap(null);
                if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
                    (((BitmapDrawable) drawable).getBitmap()).recycle();
                }
            }
        }
    }

    final SpecialTimeSaleActivity activity;
    final List images;
}
