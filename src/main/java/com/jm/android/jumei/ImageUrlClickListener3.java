/*
 * Click listener that opens ImgURLActivity for the URL given at construction, passing it as the
 * EXTRA_URL extra and starting it from the OrderRepayActivity.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class ImageUrlClickListener3
  implements View.OnClickListener
{
  final OrderRepayActivity activity;
  final String url;

  ImageUrlClickListener3(OrderRepayActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, ImgURLActivity.class);
    intent.putExtra(ImgURLActivity.EXTRA_URL, this.url);
    this.activity.startActivity(intent);
  }
}
