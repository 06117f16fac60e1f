/*
 * Shows a member's profile and grade. When the intent carries a non-empty "uid", every value comes
 * from intent extras and message 222 is posted to handler25. Otherwise loadData creates an
 * AccountInfoHandler and runs AccountInfoLoadTask on a new thread. updateView copies the handler's
 * fields only while uid is still empty, then fills the avatar, name, grade label, texts, amounts
 * and a progress bar.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.handler.AccountInfoHandler;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

public class MoreUserMemberActivity extends JuMeiBaseActivity {

    
    private ImageView avatarView;
    private TextView usernameView;
    private TextView gradeView;
    private TextView gradeNowView;
    private TextView nextGradeView;
    private TextView shoppingValueView;
    private TextView upgradeInfoView;//升级简介
    private TextView tipsView;//升级提示
    private TextView titleLeftButton;
    private ProgressBar progressBar;
    /**
     * orderAmount and targetAmount are kept as strings and are parsed as doubles only in
     * updateView.
     */
    public String privilegeGroupName;
    public String nextGroupLevelName;
    public String orderAmount;
    public String targetAmount;
    WebView descriptionWebView;
    AccountInfoHandler accountInfoHandler;
    
    /**
     * These start as "", so TextUtils.isEmpty(uid) stays true until the intent or the loaded
     * handler supplies a uid.
     */
    public String nickname = "";
    public String uid = "";
    public String avatar = "";
    public String upgradeInfo = "";
    public String rules = "";
    public String tips = "";
    
    @Override
    protected void onTabClicked(int tabId) {
        if (tabId == ViewIds.more_user_member_title_left_bt) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.more_user_member_description;
    }

    @Override
    public void initViews2() {
        titleLeftButton = (TextView) findViewById(ViewIds.more_user_member_title_left_bt);
        titleLeftButton.setOnClickListener(this);
        avatarView = (ImageView) findViewById(ViewIds.more_user_member_usercontent_icon);
        usernameView = (TextView) findViewById(ViewIds.more_user_member_usercontent_username);
        gradeView = (TextView) findViewById(ViewIds.more_user_member_usercontent_grade);
        gradeNowView = (TextView) findViewById(ViewIds.more_user_member_usercontent_grade_now);
        nextGradeView = (TextView) findViewById(ViewIds.more_user_member_usercontent_bottom_grade_next);
        shoppingValueView = (TextView) findViewById(ViewIds.more_user_member_usercontent_shopping_value);
        upgradeInfoView=(TextView)findViewById(ViewIds.more_user_member_usercontent_other_dialog_1);
        tipsView=(TextView)findViewById(ViewIds.more_user_member_usercontent_other_dialog_2);

        progressBar = (ProgressBar) findViewById(ViewIds.more_user_member_usercontent_bottom_grade_progress);
        descriptionWebView = (WebView) findViewById(ViewIds.more_user_member_descriptionwebView);
        // Sets UTF-8 and loads empty HTML, so the WebView starts blank.
        descriptionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        descriptionWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
        if(getIntent()!=null && TextUtils.isEmpty(getIntent().getStringExtra("uid")) == false){//有从父页面直接传递进来的数据则使用传递进来的数据
            uid = getIntent().getStringExtra("uid");
            nickname = getIntent().getStringExtra("nickname");
            privilegeGroupName = getIntent().getStringExtra("privilege_group_name");
            nextGroupLevelName = getIntent().getStringExtra("next_group_level_name");
            avatar = getIntent().getStringExtra("avatar");
            rules = getIntent().getStringExtra("rules");
            upgradeInfo = getIntent().getStringExtra("upgrade_info");
            tips = getIntent().getStringExtra("tips");
            orderAmount = getIntent().getStringExtra("order_amount");
            targetAmount = getIntent().getStringExtra("target_amount");
            handler25.sendMessage(handler25.obtainMessage(222));
        }else{
            loadData();
        }
    }
    
    final void updateView(){
        // Handler values never replace data passed in through the intent, because uid is already
        // set in that case.
        if( TextUtils.isEmpty(uid) && accountInfoHandler != null) {//数据为空 没有从父页面传递进来数据
            uid = accountInfoHandler.uid;
            nickname = accountInfoHandler.nickname;
            privilegeGroupName = accountInfoHandler.privilegeGroupName;//会员名称，
            nextGroupLevelName = accountInfoHandler.nextGroupLevelName;//下个会员名称，
            avatar = accountInfoHandler.avatar;//用户头像
            rules = accountInfoHandler.rules;//权益规则
            upgradeInfo = accountInfoHandler.upgradeInfo;//升级简介
            tips = accountInfoHandler.tips;//升级提示
            orderAmount = accountInfoHandler.orderAmount;//订单总金额，
            targetAmount = accountInfoHandler.targetAmount;//targetAmount升级需要的金额
        }
        loadImage(avatar, avatarView, false);
        usernameView.setText(nickname);
        
        // An empty group name leaves gradeView unchanged, while any unrecognised non-empty name is
        // shown as V0.
        if(TextUtils.isEmpty(privilegeGroupName) == false){
            if("普通会员".equals(privilegeGroupName)){
                gradeView.setText("V0  普通会员 ");
            }else if("黄金会员".equals(privilegeGroupName)){
                gradeView.setText("V1  黄金会员 ");
            }else if("白金会员".equals(privilegeGroupName)){
                gradeView.setText("V2  白金会员 ");
            }else if("钻石会员".equals(privilegeGroupName)){
                gradeView.setText("V3  钻石会员 ");
            }else { //其他都按普通会员显示
                gradeView.setText("V0  普通会员 ");
            }
        }
        upgradeInfoView.setText(upgradeInfo);
        tipsView.setText(tips);
        shoppingValueView.setText(orderAmount + "元");
        gradeNowView.setText(privilegeGroupName);
        nextGradeView.setText(nextGroupLevelName);

        // A null or unparseable order amount throws here and is treated as 0.
        double orderAmo = 0;
        try {
            orderAmo = Double.parseDouble(orderAmount);
        } catch (Exception e) {

        }
        double targetAmo = 0;
        // A target that is null or cannot be parsed sets the bar to 0 and skips the rest of the
        // method.
        try {
            targetAmo = Double.parseDouble(targetAmount);
        } catch (Exception e) {
            progressBar.setProgress(0);
            return;
        }
        // A target of 0 with a positive order gives Infinity, which is above 1 and fills the bar.
        // With both at 0, NaN fails the test and the next branch sets 0.
        if (orderAmo > 9999 || orderAmo / targetAmo > 1) {
            progressBar.setProgress(100);
        } else if (orderAmo == 0) { 
            progressBar.setProgress(0);
        } else {
            // partial progress is shown between 30 and 70
            int progress = (int) (orderAmo / (double) targetAmo * 100);
            if (progress > 30 && progress <= 70) {
                progressBar.setProgress(progress);
            } else  if (progress <= 30) {
                progressBar.setProgress(30);
            } else if (progress > 70) {
                progressBar.setProgress(70);
            }
        }
    }
    
    private void loadData() {
        // With no network, an error is shown but the load still goes ahead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        }
        showProgress("正在加载，请稍候...");
        // A new handler is created before the thread starts, so the loader always has a non-null
        // target and updateView's null check passes once loading has begun.
        accountInfoHandler = new AccountInfoHandler();
        new Thread(new AccountInfoLoadTask(this)).start();
    }
    /**
     * A field initializer creates this at construction, so it already exists when initViews2 sends
     * message 222.
     */
    Handler handler25 = new MoreUserMemberHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.f.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

}
