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

}
