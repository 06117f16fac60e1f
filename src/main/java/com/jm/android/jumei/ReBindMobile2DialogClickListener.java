/*
 * Dialog button listener that finishes the second rebind activity when the dialog shown for 621 is
 * confirmed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ReBindMobile2DialogClickListener
  implements JuMeiDialog.OnClickListener
{
  final ReBindMobile2Handler owner;

  ReBindMobile2DialogClickListener(ReBindMobile2Handler owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick()
  {
    this.owner.activity.finish();
  }
}
