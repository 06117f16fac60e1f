package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;

/**
 * Relays load events to the pay center activity as handler messages: 602 when loading starts and
 * 601 on success. Error dialogs keep the inherited behavior.
 */
class PayCenterCallback extends com.jm.android.jumei.tools.TokenErrorHandler
{
  final GlobalPayCenterActivity activity;

  PayCenterCallback(GlobalPayCenterActivity paramGlobalPayCenterActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramGlobalPayCenterActivity;
  }

  @Override
  public void onLoadStarted(LoadResult paramLoadResult)
  {
    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(602));
  }

  @Override
  public void onSuccess(JmException paramJmException)
  {
    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(601));
  }

  @Override
  public void showErrorDialog(JmException paramLoadResult)
  {
    super.showErrorDialog(paramLoadResult);
  }
}
