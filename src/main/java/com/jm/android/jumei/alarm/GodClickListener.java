/*
 * Click listener for a god list item. It reads the GodVoice stored under the god info tag of the
 * clicked view and either forwards the click with its list position or shows a toast when no
 * usable god is attached.
 */
package com.jm.android.jumei.alarm;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ToastUtils;

/**
 * Description : 男神条目点击事件
 */
public class GodClickListener implements View.OnClickListener {

    int position = 0;

    public GodClickListener(int pos){
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        GodVoice pGodInfo = (GodVoice) v.getTag(ViewIds.tag_godinfo);
        selectGod(v, pGodInfo);
    }

    private void selectGod(final View v, final GodVoice pGodInfo) {
        // A god without an id is treated the same as a null tag: no click handling or tracking,
        // only the toast.
        if (pGodInfo != null && !TextUtils.isEmpty(pGodInfo.godId)) {
            pGodInfo.handleClick(v.getContext(), position);
            StatTracker.trackEvent(v.getContext(), "贴心男神", "男神点击量",
                    "男神名称", pGodInfo.godName);
        } else {
            ToastUtils.makeToast(v.getContext(), "找不到男神信息", Toast.LENGTH_SHORT).show();
        }
    }

}
