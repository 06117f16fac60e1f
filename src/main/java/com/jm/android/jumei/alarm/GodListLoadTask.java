package com.jm.android.jumei.alarm;

import android.os.Message;

import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;

import java.util.ArrayList;

/**
 * First load of the ranking page: reads the gods kept from the last visit, so they can be shown
 * while the ranking is fetched from the server. Posts what 6 with the list, which may be empty.
 */
class GodListLoadTask implements Runnable {

    final GodRankingActivity activity;

    GodListLoadTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<GodVoice> gods = AddressStore.getAll(activity);
        if (activity.isFinishing()) {
            return;
        }
        Message msg = new Message();
        msg.what = 6;
        msg.obj = gods;
        activity.rankingHandler.sendMessage(msg);
    }
}
