package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * The app-download page shown at start-up, from the config list's bootstrap section.
 */
public class BootstrapConfig implements Serializable {
    public String showBootDownloadPage = "";
    public String promotionImage = "";
    public String imageUrl = "";
    public String appName = "";
    public String downloadText = "";
    public String downloadUrl = "";
    public String packageName = "";
}
