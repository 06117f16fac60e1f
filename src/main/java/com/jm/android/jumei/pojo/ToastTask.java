/*
 * Runnable that shows the message as a short Toast using the loader's context; run it on a Looper
 * thread such as the UI thread.
 */
package com.jm.android.jumei.pojo;

import android.widget.Toast;

class ToastTask implements Runnable
{
  final FlagshipLoader loader;
  final String message;

  ToastTask(FlagshipLoader loader, String message)
  {
    this.loader = loader;
    this.message = message;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.loader.context, this.message, Toast.LENGTH_SHORT).show();
  }
}
