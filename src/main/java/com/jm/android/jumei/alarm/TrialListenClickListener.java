/*
 * Click handler for a preview button whose view tag holds the GodVoice. It logs the click and
 * clears the god's invalid files. It then either starts a download when no local audio is listed
 * or plays one randomly chosen audio area through the shared GodMusicPlayer.
 */
package com.jm.android.jumei.alarm;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.pojo.Area;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AlarmRingDownloader;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.List;
import java.util.Random;

/**
 * <p/>
 * Description : 试听的点击事件
 */
public class TrialListenClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        GodVoice pGodInfo = (GodVoice) v.getTag();
        playTrial(v, pGodInfo);
    }

    private void playTrial(View v, final GodVoice pGodInfo) {

        if (pGodInfo == null) {
            ToastUtils.makeToast(v.getContext(), "找不到音频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        StatTracker.trackEvent(v.getContext(), "贴心男神", "试听点击量", "所属男神", pGodInfo.godName);
        pGodInfo.cleanInvalidFiles(v.getContext());
        List<Area> playList = pGodInfo.getAudioList(v.getContext());
        if (playList == null || playList.isEmpty()) {
            new AlarmRingDownloader(v.getContext()).download(v.getContext(), pGodInfo, 1);
        } else {
            // nextInt(size) picks an index from 0 to size-1, for example 0, 1 or 2 when there are
            // three areas.
            int position = new Random().nextInt(playList.size());
            Area item = playList.get(position);
            GodMusicPlayer.getInstance(v.getContext()).play(v.getContext(), (GodVoice) v.getTag(), item);

        }
    }
}
