/*
 * Shows a won cash coupon as a dialog-style screen. onCreate reads the prize extras, then
 * initViews fills the coupon amount, description, expiry and a title that depends on the magic
 * type. The close, open and share actions are handed to listener classes bound to this activity.
 * The dialog then grows from nothing to full size around its centre over one second, and
 * MagicActivity.magicReady is cleared.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.tools.TimeFormatter;

public class MagicPromoCardActivity extends Activity {

    RelativeLayout rootLayout;
    private RelativeLayout dialogLayout;
    private TextView titleView;
    private TextView closeView;
    private TextView shareView;
    private TextView gotoButton;

    private ScaleAnimation scaleAnimation;
    Context context;

    String prizeName;
    private String expireTime;
    int magicType;
    private String price;
    private String moment;

    @Override
    protected void onResume() {
        super.onResume();
        f.b(this);
        com.d.a.a_2.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        f.a(this);
        com.d.a.a_2.b(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(JumeiLayoutIds.magic_promo_card_layout);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Every extra is read before initViews, which puts these values into the views.
        magicType = bundle.getInt("type_magic_sauma");
        prizeName = bundle.getString("prize_name");
        expireTime = bundle.getString("expire_time");
        price = bundle.getString("price");
        moment = bundle.getString("moment");
        initViews();
        // Scales both axes from 0 to 1 with the pivot at the view's centre (0.5 relative to
        // itself). setFillAfter keeps the final full size once the one-second animation ends.
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        dialogLayout.startAnimation(animationSet);
        // Cleared after the dialog is set up.
        MagicActivity.magicReady = false;
    }

    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(ViewIds.magic_promo_card_layout);
        dialogLayout = (RelativeLayout) findViewById(ViewIds.magic_promo_card_dialog);
        titleView = (TextView) findViewById(ViewIds.code_dialog_title);
        closeView = (TextView) findViewById(ViewIds.code_dialog_close);
        closeView.setOnClickListener(new PromoCardFinishListener(this));

        RelativeLayout promoCardlayout = (RelativeLayout) findViewById(ViewIds.code_promocard_layout);
        promoCardlayout.setVisibility(View.VISIBLE);
        TextView amountText = (TextView) findViewById(ViewIds.code_promocard_amount);
        amountText.setText(price);
        TextView descText = (TextView) findViewById(ViewIds.code_promocard_desc);
        descText.setText(prizeName);
        TextView expireTimeView = (TextView) findViewById(ViewIds.code_promocard_expire_time);
        // The raw expiry string is formatted by TimeFormatter.formatExpireTime and shown after an
        // expiry label.
        expireTimeView.setText("过期时间：" + TimeFormatter.formatExpireTime(expireTime));

        TextView cardTitleView = (TextView) findViewById(ViewIds.code_promocard_title);
        cardTitleView.setText("现金券");

        // magicType 1 gets the shake-won title; any other value gets the scan-won title.
        if (magicType == 1) {
            setTitleText("恭喜摇到现金券");
        } else {
            setTitleText("恭喜扫到现金券");
        }

        gotoButton = (TextView) findViewById(ViewIds.code_dialog_goto_btn);
        gotoButton.setText("查看现金券");
        gotoButton.setOnClickListener(new PromoCardOpenListener(this));

        shareView = (TextView) findViewById(ViewIds.code_dialog_share_btn);
        shareView.setText("分  享");
        shareView.setOnClickListener(new PromoCardShareListener(this));
    }

    /**
     * An empty or null title falls back to a bare congratulations text.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("恭喜");
        } else {
            titleView.setText(title);
        }
    }

}
