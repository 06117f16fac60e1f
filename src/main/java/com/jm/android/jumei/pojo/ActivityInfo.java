package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A private-sale activity, with its code, links and the times of its preheat, early access and sale.
 */
public class ActivityInfo implements Serializable {
    public String activityId = "";
    public String activityName = "";
    public String code = "";
    public String activityUrl = "";
    public String activityPreUrl = "";
    public String startTime = "";
    public String endTime = "";
    public String realStartTime = "";
    public String earlyAccessTime = "";
    public String preheatStartTime = "";
    public String preheatEndTime = "";
}
