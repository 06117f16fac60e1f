package com.jm.android.jumei.tools;

import com.jm.android.net.LogManager;

public class AppSingleton {
    private static AppSingleton instance = null;

    private AppSingleton() {}
    public static AppSingleton getInstance() {
        if (instance == null) {
            instance = new AppSingleton();
            instance.init();
        }
        return instance;
    }

    private void init() {
    }

    private String currentPage = "";
    private String lastPage = "";

    /**
     * Records the page (or event) path the user is on; the one before it stays as the last page.
     */
    public synchronized void process(String text) {
        if (text == null) {
            return;
        }
        lastPage = currentPage;
        currentPage = text;
        LogManager.getInstance().logTrace("AppSingleton", "page " + text + " from " + lastPage);
    }

    // The screens record their page under these names.
    public void setCurrentPage(String page) {
        process(page);
    }

    public void trackPage(String page) {
        process(page);
    }

    public void recordPage(String page) {
        process(page);
    }

    public void setPagePath(String page) {
        process(page);
    }

    public void setPageUrl(String page) {
        process(page);
    }

    public void setCurrentPath(String page) {
        process(page);
    }

    public void setPath(String page) {
        process(page);
    }

    public void setBasePath(String page) {
        process(page);
    }

    public void setBaseUrl(String page) {
        process(page);
    }

    public void setPage(String page) {
        process(page);
    }

    public void setUrl(String page) {
        process(page);
    }

    public void setRecordPath(String page) {
        process(page);
    }

    public void recordPath(String page) {
        process(page);
    }

    public void openPage(String page) {
        process(page);
    }

    public void track(String page) {
        process(page);
    }

    public void trackPageView(String page) {
        process(page);
    }

    public void onEvent(String event) {
        process(event);
    }

}
