/*
 * Periodic timer task. When no floating window exists, it posts a task to show the small window
 * and stops there. Otherwise it computes the memory, CPU and data strings into its single
 * StatsData and posts a task that copies them into the small window.
 */
package com.jm.android.jumei.floatwindow;

import java.util.TimerTask;

class StatsTimerTask extends TimerTask
{
    final FloatWindowService service;
    StatsData data;
    
    StatsTimerTask(FloatWindowService service)
    {
        super();
        this.service = service;
        this.data = new StatsData(service);
    }
    
    public void run()
    {
        if (!FloatWindowManager.isWindowShowing())
        {
            service.handler.post(new ShowSmallWindowTask(this));
            return;
        }
        if (FloatWindowManager.isWindowShowing())
        {
            this.data.memoryText = FloatWindowManager.getMemoryInfo(this.service);
            String cpuString = String.format("%.2f", FloatWindowManager.getCpuUsage() * 100);
            this.data.cpuText = cpuString + "%";
            this.data.dataText = FloatWindowManager.getDataUsage(this.service);
            this.service.handler.post(new UpdateStatsTask(this));
        }
    }
}
