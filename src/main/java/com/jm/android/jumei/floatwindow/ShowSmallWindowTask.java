/*
 * Runnable posted to the service's handler; it shows the small floating window using the service's
 * application context.
 */
package com.jm.android.jumei.floatwindow;

class ShowSmallWindowTask implements Runnable
{
    final StatsTimerTask task;
    
    ShowSmallWindowTask(StatsTimerTask task)
    {
        super();
        this.task = task;
    }
    
    public void run()
    {
        FloatWindowManager.showSmallWindow(task.service.getApplicationContext());
    }
}
