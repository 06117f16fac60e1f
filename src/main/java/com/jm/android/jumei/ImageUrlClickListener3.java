package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class ImageUrlClickListener3
  implements View.OnClickListener
{
  final OrderRepayActivity activity;
  final String url;

  ImageUrlClickListener3(OrderRepayActivity paramOrderRepayActivity, String paramString)
  {
    this.activity = paramOrderRepayActivity;
    this.url = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    // Opens the url fixed at construction. The url is never read from the clicked view.
    Intent localIntent = new Intent(this.activity, ImgURLActivity.class);
    localIntent.putExtra(ImgURLActivity.EXTRA_URL, this.url);
    this.activity.startActivity(localIntent);
  }
}
