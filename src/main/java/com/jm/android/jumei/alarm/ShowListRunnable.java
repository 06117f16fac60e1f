/*
 * Background task that saves the given song list through AddressStore.saveAll and then asks the
 * activity to send the god list.
 */
package com.jm.android.jumei.alarm;

import com.jm.android.jumei.address.AddressStore;

import java.util.ArrayList;

/**
 * <p/>
 * Description : 展示男神列表的线程
 * <p/>
 */
class ShowListRunnable implements Runnable {

    final GodWakeYouUpActivity activity;
    final ArrayList songs;

    ShowListRunnable(GodWakeYouUpActivity activity, ArrayList songs){
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public void run() {
        AddressStore.saveAll(activity, songs);
        activity.sendGodList();
    }

}
