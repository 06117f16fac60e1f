package com.jm.android.jumei.pojo;

import android.widget.Toast;

/**
 * Shows the message as a short toast when run. Toast.makeText needs a thread with a Looper, so
 * post this to such a thread.
 */
class ToastTask implements Runnable
{
  final FlagshipLoader context;
  final String message;

  ToastTask(FlagshipLoader paramFlagshipLoader, String paramString)
  {
    this.context = paramFlagshipLoader;
    this.message = paramString;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.context.context, this.message, Toast.LENGTH_SHORT).show();
  }
}
