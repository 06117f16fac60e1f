package com.jm.android.jumei.tools;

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

    public void process(String text) {
    }

}
