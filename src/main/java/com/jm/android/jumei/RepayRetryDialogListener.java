/*
 * Dialog listener for code 702: a click shows a loading indicator and calls startRequestThread on
 * the handler's activity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class RepayRetryDialogListener
  implements JuMeiDialog.OnClickListener
{
  final RepayHandler handler;

  RepayRetryDialogListener(RepayHandler paramRepayHandler)
  {
    this.handler = paramRepayHandler;
  }

  @Override
  public void onClick()
  {
    this.handler.activity.showProgress("正在加载，请稍候...");
    this.handler.activity.startRequestThread();
  }
}
