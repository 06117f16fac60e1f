/*
 * Shows a loaded bitmap in the productImage view of the CartViewHolder passed at construction,
 * which ties one image load to one cart row.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Bitmap;

import com.jm.android.jumei.BitmapCallback;

class ImageLoadedCallback implements BitmapCallback {

    final ShopCarDispatchAdapter adapter;
    final CartViewHolder holder;

    ImageLoadedCallback(final ShopCarDispatchAdapter adapter, final CartViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        holder.productImage.setImageBitmap(bitmap);
    }
}
