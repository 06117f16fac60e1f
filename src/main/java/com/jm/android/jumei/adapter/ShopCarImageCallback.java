/*
 * Delivers a bitmap requested by ShopCarAdapter.bindCartItem to the goods icon of the view holder
 * captured when the request was made.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Bitmap;

import com.jm.android.jumei.BitmapCallback;

class ShopCarImageCallback implements BitmapCallback {
    final ShopCarViewHolder holder;
    final ShopCarAdapter outer;

    ShopCarImageCallback(ShopCarAdapter outer, ShopCarViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        holder.goodsIcon.setImageBitmap(bitmap);
    }
}
