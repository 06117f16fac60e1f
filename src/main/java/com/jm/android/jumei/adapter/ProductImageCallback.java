/*
 * Receives a bitmap loaded asynchronously for a single cart product and sets it on the goodsIcon
 * of the view holder captured when the load was requested.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Bitmap;

import com.jm.android.jumei.BitmapCallback;

class ProductImageCallback
    implements BitmapCallback {
  ProductImageCallback(PresaleShopCarAdapter adapter, ShopCarViewHolder2 holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    holder.goodsIcon.setImageBitmap(bitmap);
  }

  final PresaleShopCarAdapter adapter;
  final ShopCarViewHolder2 holder;
}
