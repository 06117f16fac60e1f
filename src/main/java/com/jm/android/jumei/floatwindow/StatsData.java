/*
 * Holder for the three display strings that the stats timer fills and the small window shows; each
 * starts empty.
 */
package com.jm.android.jumei.floatwindow;

public class StatsData
{
    public String memoryText;
    public String cpuText;
    public String dataText;
    final FloatWindowService service;
    
    public StatsData(FloatWindowService floatwindowservice)
    {
        service = floatwindowservice;
        memoryText = "";
        cpuText = "";
        dataText = "";
    }
}
