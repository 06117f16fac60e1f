/*
 * Starts a new background thread running GallerySelectTask each time a gallery item is selected;
 * clearing the selection does nothing.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final  ProductDetailsActivity activity;

    GalleryItemSelectedListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A thread is created per selection, so fast swiping starts several tasks.
        new Thread(new GallerySelectTask(this,i)).start();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
