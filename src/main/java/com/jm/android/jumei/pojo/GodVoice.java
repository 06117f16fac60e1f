/*
 * Models one wake-up voice item and decides what a tap on it does. playState holds the state: 0
 * after a failed asset check, completion or failure, values between 0 and 100 while downloading,
 * and 100 once all assets are local. handleClick checks readiness through prepareAssets, which
 * loads stored file paths from AddressStore and tests the files on disk; if assets are missing it
 * starts an AlarmRingDownloader. The onProgress, onComplete, onFail and onAction callbacks update
 * playState and forward to the GodActionListener, if one is set.
 */
package com.jm.android.jumei.pojo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.alarm.AlarmHelper;
import com.jm.android.jumei.alarm.AlarmSettingsActivity;
import com.jm.android.jumei.alarm.AlarmVoiceBase;
import com.jm.android.jumei.alarm.GodActionListener;
import com.jm.android.jumei.alarm.GodMusicPlayer;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.tools.AlarmRingDownloader;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.LogManager;

import java.io.File;
import java.util.List;
import java.util.Random;

public class GodVoice extends AlarmVoiceBase {
    public String godId = "";
    public String status = "";
    public String version = "";
    public String boost = "";
    public String label = "";
    public String godName = "";
    public String rank = "";
    public String description ="";
    public String iconUrl = "";
    public String pageUrl = "";
    public String godImage = "";

    public String url = "";
    public int intervalIndex = -1;

    public String lockScreenPic = "";
    public int sourceType = -1;

    public String wakeUpPic = "";
    public int audioType = -1;
    public String homePic = "";
    public int playCount = -1;
    public String likeCount = "0";
    public String commentCount = "0";
    public int weight = -1;
    public String godRoundImage = "";
    /**
     * Ordering key parsed by GodListResponse, which moves values of 0 or less up near
     * Integer.MAX_VALUE; stays 0 when parsing fails.
     */
    public int position = 0;


    /**
     * Each notifying method checks this for null, so leaving it unset only skips the
     * notifications.
     */
    private GodActionListener listener = null;
    // download progress, 100 when all assets are ready
    private int playState = 0;

    public void setListener(GodActionListener l) {
        listener = l;
    }

    public String getGodImage() {
        return godImage;
    }

    /**
     * Returns 0 while a download is running, without asking the player; otherwise it passes on
     * GodMusicPlayer's isPlayingGod result for this item.
     */
    public int schedule(Context context) {
        if (isDownloading()) {
            return 0;
        }
        return GodMusicPlayer.getInstance(context).isPlayingGod(this);
    }

    /**
     * True only strictly between 0 and 100: e.g. 40 counts as downloading, while 0 and 100 do not.
     */
    public boolean isDownloading() {
        return playState > 0 && playState < 100;
    }

    public int getProgress() {
        return playState;
    }

    /**
     * Copies the three picture paths from AddressStore's record for godId, keeping the current
     * paths if there is none, then requires all three picture files and a non-empty audio list.
     * The && chain short-circuits, so the audio check and its cleanInvalidFiles pass run only when
     * all three pictures exist. playState is set to 100 or 0 to match, which also clears any
     * in-progress value.
     */
    public boolean prepareAssets(Context context) {
        GodVoice data = AddressStore.getByCode(context, godId);
        copyPathsFrom(data);

        boolean ok = hasLockScreenPic() && hasHomePic() && hasWakeUpPic() && hasAudioFiles(context);
        if (ok) {
            playState = 100;
        } else {
            playState = 0;
        }
        return ok;
    }

    /**
     * Null or empty paths count as missing, so no File is built from them.
     */
    private boolean fileExists(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        return new File(file).exists();
    }

    /**
     * Runs cleanInvalidFiles first and then reads the list from AddressStore again, so the answer
     * comes after any changes trySaveItem made.
     */
    private boolean hasAudioFiles(Context context) {
        cleanInvalidFiles(context);
        List<Area> list = getAudioList(context);
        return list != null && !list.isEmpty();
    }

    /**
     * Hands each audio entry whose file path does not exist on disk to AddressStore.trySaveItem;
     * entries whose files exist are left alone.
     */
    public void cleanInvalidFiles(Context context) {
        List<Area> list = getAudioList(context);
        if (list != null && !list.isEmpty()) {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); ++i) {
                    Area a = list.get(i);
                    if (!fileExists(a.filePath)) {
                        AddressStore.trySaveItem(context, a);
                    }
                }
            }
        }
    }

    private boolean hasWakeUpPic() {
        boolean exists = fileExists(wakeUpPic);
        LogManager.getInstance().logTrace("GodInfo", "checkWakeUpSuccPic," + wakeUpPic + "exist=" + exists);
        return exists;
    }


    private boolean hasHomePic() {
        boolean exists = fileExists(homePic);
        LogManager.getInstance().logTrace("GodInfo", "checkGodHomePic," + homePic + "exist=" + exists);
        return exists;
    }

    private boolean hasLockScreenPic() {
        boolean exists = fileExists(lockScreenPic);
        LogManager.getInstance().logTrace("GodInfo", "checkLockScreenPic," + lockScreenPic + "exist=" + exists);
        return exists;
    }

    /**
     * A null record leaves all three paths unchanged; audio paths are not copied because
     * getAudioList reads them from AddressStore by godId.
     */
    private void copyPathsFrom(GodVoice data) {
        if (data != null) {
            lockScreenPic = data.lockScreenPic;
            homePic = data.homePic;
            wakeUpPic = data.wakeUpPic;
        }
    }

    /**
     * Logs each stored file path and returns the list as stored, which may be null or empty;
     * hasAudioFiles and cleanInvalidFiles test for both.
     */
    public List<Area> getAudioList(Context context) {
        LogManager.getInstance().logTrace("GodInfo", "getAudioList:\n");
        List<Area> list = AddressStore.getItemsByCode(context, godId);
        if (list != null && !list.isEmpty()) {
            for (int k = 0; k < list.size(); ++k) {
                LogManager.getInstance().logTrace("GodInfo", list.get(k).filePath + "\n");
            }
        }
        return list;
    }

    /**
     * Selected only when godId is non-empty and equals the godId of AddressStore's current record;
     * a null current record gives false.
     */
    public boolean isSelected(Context context) {
        boolean selected = false;
        if (!TextUtils.isEmpty(godId)) {
            if ((AddressStore.getCurrent(context) != null)
                    && godId.equals(AddressStore.getCurrent(context).godId)) {
                if (godId.equals(AddressStore.getCurrent(context).godId)) {
                    selected = true;
                }
            }
        }

        LogManager.getInstance().logTrace("GodInfo", ("id=" + godId) +";isSelected=" + selected);
        return selected;
    }

    /**
     * Stores the reported progress as playState, so isDownloading is true for values 1 to 99, and
     * forwards the value to the listener's onStateChanged.
     */
    public void onProgress(GodVoice data, int progress) {
        playState = progress;
        LogManager.getInstance().logTrace("GodInfo", "updateProgress=" + progress);
        if (listener != null) {
            listener.onStateChanged(this, progress);
        }
    }

    public void onComplete(GodVoice data) {
        playState = 0;
        LogManager.getInstance().logTrace("GodInfo", "onComplete");
        if (listener != null) {
            listener.onPause(this);
        }
    }

    /**
     * Marks assets ready (playState 100) and calls the listener's onStop before dispatching;
     * action values other than 1, 2 and 3 stop there. Action 1 reads clips from the godVoice
     * argument but plays them under this item.
     */
    public void onAction(Context context, GodVoice godVoice, int action) {
        playState = 100;
        if (listener != null) {
            listener.onStop(this);
        }

        // 1: play a random voice, 2: select this god, 3: open the wake-up screen
        switch (action) {
            case 1:
                List<Area> audioList = godVoice.getAudioList(context);
                Random random = new Random();
                // The list must be non-empty, since nextInt throws for a bound of 0; with 3 clips
                // the index is 0, 1 or 2, each equally likely.
                int index = random.nextInt(audioList.size());
                GodMusicPlayer.getInstance(context).play(context, this, audioList.get(index));
                break;
            case 2:
                AddressStore.update(context, this);
                break;
            case 3:
                launchWakeUp(context);
                break;
        }
        LogManager.getInstance().logTrace("GodInfo", "onComplete");
    }


    /**
     * Both branches first make this item current and notify onSelected. With alarms set it opens
     * GodWakeYouUpActivity with the god_id extra, and when the context is an Activity it forwards
     * that Activity's gp_to_clock flag, defaulting to false; REORDER_TO_FRONT brings an existing
     * instance of that screen forward instead of adding another.
     */
    private void launchWakeUp(Context context) {
        if (AlarmHelper.hasAlarms(context.getContentResolver())) {
            // set as current
            AddressStore.update(context, this);
            onSelected(context);
            Intent intent = new Intent(context, GodWakeYouUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("god_id", godId);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                intent.putExtra("gp_to_clock", activity.getIntent().getBooleanExtra("gp_to_clock", false));
            }
            context.startActivity(intent);
        } else {
            // just select id
            AddressStore.update(context, this);
            onSelected(context);
            Intent intent = new Intent(context, AlarmSettingsActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Resets playState to 0 and reports to the listener through onShare.
     */
    public void onFail(GodVoice data) {
        playState = 0;
        LogManager.getInstance().logTrace("GodInfo", "onFail");
        if (listener != null) {
            listener.onShare(this);
        }
    }

    /**
     * Leaves playState unchanged and passes the data argument, not this, to the listener's
     * onDetail.
     */
    public void onPlayStateChanged(GodVoice data, int state) {
        LogManager.getInstance().logTrace("GodInfo", "onPlayStateChanged,state=" + state);
        if (listener != null) {
            listener.onDetail(data);
        }
    }


    /**
     * Only logs and notifies onSelect; callers here store the selection in AddressStore
     * beforehand.
     */
    public void onSelected(Context context) {
        LogManager.getInstance().logTrace("GodInfo", "onSelected,id=" + godId);
        if (listener != null) {
            listener.onSelect(this);
        }
    }

    /**
     * Order matters: a running download only shows a toast, and after that prepareAssets refreshes
     * playState and paths; missing assets hand the requested action to AlarmRingDownloader. A
     * ready but unselected item becomes current, and only action 3 goes on to launchWakeUp, which
     * stores the selection again. A ready item that is already selected goes to launchWakeUp
     * whatever the action.
     */
    public void handleClick(Context context, int action) {
        if (isDownloading()) {
            ToastUtils.makeToast(context, "下载中，请稍候...", 0).show();
        } else if (!prepareAssets(context)) {
            new AlarmRingDownloader(context).download(context, this, action);
        } else if (!isSelected(context)) {
            AddressStore.update(context, this);
            if (action == 3) {
                launchWakeUp(context);
            }
        } else {
            launchWakeUp(context);
        }
    }

    /**
     * Builds share text around godName; replace collapses the doubled word that the template and
     * the name form when godName already ends or begins with it. The StatEvent label differs from
     * buildCompleteShare's, so the two shares can be told apart in stats.
     */
    public ShareInfo buildWakeShare() {
        ShareInfo info = new ShareInfo();

        info.subject = ("在优品，" + godName + "男神叫你起床").replace("男神男神", "男神");

        String shareUrl = "http://share.example/pages/39";
        info.content = ("发现在优品竟然可以让男神" + godName
                + "叫我起床，再也不会迟到了！想想还有点小激动呢！详情点击：" + shareUrl).replace("男神男神", "男神");
        info.suffix = shareUrl;
        info.channelId = DrawableRes.god_wx_share_thumb;
        info.sourceId = DrawableRes.god_share_pic;
        info.itemId = DrawableRes.god_wb_share_thumb;
        info.url = "http://images.example/mobile/clock/god_share_pic.jpg";
        info.price = "发现在优品竟然可以让男神叫我起床，再也不会迟到了！";
        StatEvent e = new StatEvent();
        e.eventId = "贴心男神";
        e.label = "闹钟首页";
        info.statInfo = e;
        return info;
    }

    /**
     * Uses a fixed subject and content; godName appears only in the price text, with no
     * doubled-word cleanup.
     */
    public ShareInfo buildCompleteShare() {
        ShareInfo info = new ShareInfo();
        info.subject = "听听男神叫起床";
        info.content = "叫醒我的不是闹钟，而是男神！幸福感UP UP~" + "详情点击:" + "http://share.example/pages/39";
        info.suffix = "http://share.example/pages/39";

        info.channelId = DrawableRes.god_wx_share_thumb;
        info.sourceId = DrawableRes.god_share_pic;
        info.itemId = DrawableRes.god_wb_share_thumb;
        info.url = "http://images.example/mobile/clock/god_share_pic.jpg";
        info.price = "叫醒我的不是闹钟，而是男神" + godName + "！幸福感UP UP~";
        StatEvent e = new StatEvent();
        e.eventId = "贴心男神";
        e.label = "闹钟成就页";
        info.statInfo = e;
        return info;
    }
}
