package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;

/**
 * Relays load events to the pay center activity as handler messages: 601 when the bind info
 * arrives (onLoadStarted) and 602 when the server answers with a failure (onSuccess). Error
 * dialogs keep the inherited behavior.
 */
class PayCenterCallback extends com.jm.android.jumei.tools.TokenErrorHandler
{
  final GlobalPayCenterActivity activity;

  PayCenterCallback(GlobalPayCenterActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onLoadStarted(LoadResult result)
  {
    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(601));
  }

  @Override
  public void onSuccess(JmException exception)
  {
    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(602));
  }

  @Override
  public void showErrorDialog(JmException exception)
  {
    super.showErrorDialog(exception);
  }
}
