/*
 * Shows the wake-up success screen. It plays an audio clip and two animations, then starts two
 * background loaders that are given this activity. updateRankData and showWakeUpPrize take an
 * AdPositionResponse: the first fills the rank texts or hides the bottom area, and the second
 * shows a prize dialog. Back returns to GodWakeYouUpActivity and carries the ring_times count
 * along.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.pojo.AdPositionResponse;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

public class WakeUpSuccActivity extends Activity {

    private TextView godRankText;
    private TextView fansRankText;
    private TextView godWakeupNumText;
    private View bottomLayout;
    private View prizeCupImage;

    ImageView godImage;
    Handler handler = new WakeUpHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatTracker.trackEvent(this, "贴心男神", "成就页面pv");
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(JumeiLayoutIds.wakeup_succ);
        ImageView shining = (ImageView) findViewById(ViewIds.shining_imgv);
        godImage = (ImageView) findViewById(ViewIds.wake_up_succ_god_imgv);

        Animation shake = AnimationUtils.loadAnimation(this, AnimRes.god_shake_head_anim);
        shake.setAnimationListener(new ShakeAnimationListener(this));
        godImage.startAnimation(shake);

        loadGodData();
        checkAudioPermission();

        LinearInterpolator lin = new LinearInterpolator();
        // Rotates the shining image one full turn every 5000 ms around its own centre (0.5, 0.5
        // relative) at linear speed. The repeat count of -1 is Animation.INFINITE, so it never
        // stops.
        Animation am = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am.setDuration(5000); // 设置动画持续时间
        am.setRepeatCount(-1);// 设置重复次数
        am.setRepeatCount(-1);
        am.setInterpolator(lin);
        shining.setAnimation(am);
        am.startNow();

        findViewById(ViewIds.share_tv).setOnClickListener(new ShareClickListener(this));
        findViewById(ViewIds.back_tv).setOnClickListener(new ReturnToGodClickListener(this));

        bottomLayout = findViewById(ViewIds.bottom_layout);
        prizeCupImage = findViewById(ViewIds.prize_cup_imgv);
        godRankText = (TextView) findViewById(ViewIds.god_rank_tv);
        fansRankText = (TextView) findViewById(ViewIds.fans_rank_tv_wus);
        godWakeupNumText = (TextView) findViewById(ViewIds.god_wakeup_num_tv);
        findViewById(ViewIds.rank_btn_wakeup_succ).setOnClickListener(new GodRankingClickListener(this));
        SoundManager.getInstance(this).playLongSound(this, RawRes.wake_up_succ_audio);
    }

    protected void showWakeUpPrize(AdPositionResponse wakeUpCountData) {
        // Nothing is shown when the data is null or has neither inform text nor a url. A response
        // with only a url still opens the dialog.
        if (wakeUpCountData == null
                || (TextUtils.isEmpty(wakeUpCountData.inform) && TextUtils.isEmpty(wakeUpCountData.url))) {
            LogManager.getInstance().logTrace("MWP", "wakeUpCountData=" + wakeUpCountData);
            return;
        }

        // The second button gets an empty label and no listener.
        new JuMeiDialog(this, AppConfig.tipTitle, wakeUpCountData.inform, "查看奖品",
                new ImageUrlClickListener(this, wakeUpCountData), "", null).show();
    }

    protected void updateRankData(AdPositionResponse wakeUpCountData) {
        // Null data hides the rank area. Any other data shows it and copies position, boost and
        // today into the three texts.
        if (wakeUpCountData == null) {
            setBottomVisible(true);
            return;
        }

        setBottomVisible(false);
        godRankText.setText(wakeUpCountData.position);
        godWakeupNumText.setText(wakeUpCountData.boost);
        fansRankText.setText(wakeUpCountData.today);
    }

    /**
     * true sets both views to GONE and false sets them to VISIBLE, so callers pass true to hide.
     */
    private void setBottomVisible(boolean gone) {
        if (gone) {
            bottomLayout.setVisibility(View.GONE);
            prizeCupImage.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            prizeCupImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The network check only shows an error; ClockCountLoader is started either way.
     */
    private void checkAudioPermission() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        new Thread(new ClockCountLoader(this)).start();
    }

    private void loadGodData() {

        // The stored version selects the GodVoice record, which is handed to WakeUpImageLoader on
        // a new thread.
        String version = AddressStore.getVersion(this);
        GodVoice god = AddressStore.getByCode(this, version);
        new Thread(new WakeUpImageLoader(this, god)).start();
    }

    @Override
    protected void onDestroy() {
        AddressStore.clear(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back brings GodWakeYouUpActivity to the front with the ring_times extra passed through
        // (0 when absent), finishes this activity and returns false. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, GodWakeYouUpActivity.class);
            intent.putExtra("ring_times", getIntent().getIntExtra("ring_times", 0));
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            WakeUpSuccActivity.this.finish();

        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }
}
