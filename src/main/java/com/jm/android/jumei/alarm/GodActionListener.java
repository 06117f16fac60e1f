/*
 * Callback interface for actions on a god voice item: selection, play state changes, pause, stop,
 * share and opening details, each given the affected GodVoice.
 */
package com.jm.android.jumei.alarm;

import com.jm.android.jumei.pojo.GodVoice;

/**
 * Description : 男神操作的响应事件接口
 */
public interface GodActionListener {

    public void onSelect(GodVoice pGodInfo);

    public void onStateChanged(GodVoice pGodInfo, int pState);

    public void onPause(GodVoice pGodInfo);

    public void onStop(GodVoice pGodInfo);

    public void onShare(GodVoice pGodInfo);

    public void onDetail(GodVoice pGodInfo);

}
