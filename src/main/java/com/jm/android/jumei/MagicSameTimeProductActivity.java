/*
 * Shows a won cosmetic product with its counter price and sale price in a dialog-style screen that
 * scales up from its centre when it opens. onCreate reads the prize extras, and initViews finds
 * the views and calls bindData to fill them. The cancel view closes the screen. The receive view
 * forwards the prize extras to MagicProductActivity and then closes this screen.
 * MagicActivity.magicReady is cleared after setup.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;

public class MagicSameTimeProductActivity extends Activity implements View.OnClickListener {

    RelativeLayout rootLayout;

    private TextView cancelView;
    private TextView receiveView;

    private TextView titleView;
    private TextView productNameView;
    private TextView counterPriceView;
    private TextView jumeiPriceView;

    ScaleAnimation scaleAnimation;

    private String prizeName;
    private String productType;
    private String hash;
    private String mallPrice;
    private String marketPrice;
    private String moment;
    private int magicType;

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
        setContentView(JumeiLayoutIds.magic_same_time_product_layout);

        Bundle bundle = getIntent().getExtras();
        // All extras are read before initViews, because bindData uses them straight away.
        magicType = bundle.getInt("type_magic_sauma");
        moment = bundle.getString("moment");
        hash = bundle.getString("hash");
        prizeName = bundle.getString("prize_name");
        productType = bundle.getString("type");
        mallPrice = bundle.getString("mall_price");
        marketPrice = bundle.getString("market_price");

        initViews();

        // Grows the whole layout from 0 to full size around its centre over one second and keeps
        // the final size.
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        rootLayout.startAnimation(animationSet);
        // Cleared once the screen is set up.
        MagicActivity.magicReady = false;
    }

    /* 初始化控件 */
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(ViewIds.magic_same_time_product_layout);

        cancelView = (TextView) findViewById(ViewIds.magic_same_time_product_top_cancle);
        cancelView.setOnClickListener(this);
        receiveView = (TextView) findViewById(ViewIds.magic_same_time_product_receive);
        receiveView.setOnClickListener(this);

        titleView = (TextView) findViewById(ViewIds.magic_same_time_product_top_title);
        productNameView = (TextView) findViewById(ViewIds.magic_same_time_product_name);
        counterPriceView = (TextView) findViewById(ViewIds.magic_same_time_product_counter_price_value);
        jumeiPriceView = (TextView) findViewById(ViewIds.magic_same_time_product_jumei_price_value);
        bindData();
    }

    /**
     * 绑定数据
     */
    private void bindData() {

        // Type 1 shows the shake-won title and type 2 the scan-won title; any other type keeps the
        // layout's title.
        switch (magicType) {
        case 1:
            titleView.setText("恭喜摇到化妆品");
            break;
        case 2:
            titleView.setText("恭喜扫到化妆品");
            break;

        default:
            break;
        }

        productNameView.setText(prizeName);
        // Market price goes into the counter-price field and mall price into the sale-price field,
        // each prefixed with the yuan sign.
        counterPriceView.setText("￥" + marketPrice);
        jumeiPriceView.setText("￥" + mallPrice);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.magic_same_time_product_top_cancle) {
            finish();
        } else if (viewId == ViewIds.magic_same_time_product_receive) {
            // Passes on the type, prize name, hash, moment and magic type that
            // MagicProductActivity reads. That screen closes itself unless the type and prize name
            // are both non-empty.
            Intent productIntent = new Intent(this, MagicProductActivity.class);
            Bundle bundle = new Bundle();
            String tag = getIntent().getStringExtra("where_to_magic_box");
            // The first-install tag is passed on only when it equals "for_first_install_prize".
            if ("for_first_install_prize".equals(tag)) {
                bundle.putString("where_to_magic_box", "for_first_install_prize");
            }
            bundle.putInt("type_magic_sauma", magicType);
            bundle.putString("moment", moment);
            bundle.putString("hash", hash);
            bundle.putString("prize_name", prizeName);
            bundle.putString("type", productType);
            productIntent.putExtras(bundle);
            startActivity(productIntent);
            // Closed after the product screen starts.
            finish();
        }

    }

}
