package com.jm.android.jumei.alarm;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.GodVoice;

import java.util.ArrayList;

/**
 * Replies to the ranking page's worker tasks.
 * 6: the stored gods (shown at once when there are any), then the server ranking is fetched.
 * 0: the server ranking, which is stored first. 1, 2: the server gave none, the stored gods are
 * shown instead. 3: the stored gods to show, after which the bottom ads are fetched. 4: nothing
 * stored. 5: the bottom ads.
 */
class RankingHandler extends Handler {

    final GodRankingActivity activity;

    RankingHandler(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                ArrayList<GodVoice> stored = (ArrayList<GodVoice>) msg.obj;
                if (stored != null && !stored.isEmpty()) {
                    activity.hideProgress();
                    activity.showGods(stored);
                }
                activity.reloadGods();
                break;
            case 0:
                activity.saveGods((ArrayList<GodVoice>) msg.obj);
                break;
            case 1:
            case 2:
                activity.loadCachedGods();
                break;
            case 3:
                activity.hideProgress();
                activity.showGods((ArrayList<GodVoice>) msg.obj);
                activity.createAnimLayer();
                break;
            case 4:
                activity.hideProgress();
                activity.showGods(null);
                break;
            case 5:
                if (activity.adapter != null) {
                    activity.adapter.setBottomAds((ArrayList<AdItem>) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
