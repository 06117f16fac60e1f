package com.jm.android.jumei.alarm;

import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;

import java.util.ArrayList;

/**
 * Stores the gods fetched from the server, then posts the stored list (ordered by rank and
 * carrying what was downloaded and selected before) through loadCachedGods.
 */
class GodSaveTask implements Runnable {

    final GodRankingActivity activity;
    final ArrayList<GodVoice> gods;

    GodSaveTask(GodRankingActivity activity, ArrayList<GodVoice> gods) {
        this.activity = activity;
        this.gods = gods;
    }

    @Override
    public void run() {
        AddressStore.saveAll(activity, gods);
        activity.loadCachedGods();
    }
}
