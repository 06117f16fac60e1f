/*
 * Dialog button listener that reloads the image code through loadImgCode when the 622 failure
 * dialog is confirmed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ReBindMobile1DialogClickListener
  implements JuMeiDialog.OnClickListener
{
  final ReBindMobile1Handler owner;

  ReBindMobile1DialogClickListener(ReBindMobile1Handler owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick()
  {
    this.owner.activity.loadImgCode();
  }
}
