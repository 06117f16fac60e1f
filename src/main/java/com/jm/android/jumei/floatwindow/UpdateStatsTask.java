/*
 * Runnable posted by the stats timer; it pushes the timer's latest StatsData into the small
 * window's text views.
 */
package com.jm.android.jumei.floatwindow;

class UpdateStatsTask implements Runnable
{
    final StatsTimerTask task;
    
    UpdateStatsTask(StatsTimerTask task)
    {
        super();
        this.task = task;
    }
    
    public void run()
    {
        FloatWindowManager.updateStats(task.data);
    }
}
