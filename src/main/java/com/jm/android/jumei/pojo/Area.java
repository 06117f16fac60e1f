package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A wake-up voice clip as stored in the alarm database: who speaks it, where the file and the download are, and when it was saved.
 */
public class Area implements Serializable {
    public String id;
    public String godId;
    public String godName;
    public String godLabel;
    public String label;
    public String artist;
    public String description;
    public String url;
    public String storeUri;
    public String filePath;
    public String audioPath;
    public String createTime;
    public String modifyTime;
    public int resId;
}
