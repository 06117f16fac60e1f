/*
 * Builds the first-run guide pager from four image pages plus a final page. The final page shows a
 * bundled-app promotion only when JuMeiProject.isAdValid accepts the BootstrapConfig passed in the
 * launch extras. initViews2 reads that config, marks the guide as shown in AppPreferences,
 * inflates and fills the pages, sets up the last page and hands the view list to
 * GuideViewPagerAdapter. startDownload turns a confirmed checkbox into a DownloadService start. It
 * repeats the same isAdValid test before reading the config's URL and name.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.GuideViewPagerAdapter;
import com.jm.android.jumei.pojo.BootstrapConfig;
import com.jm.android.jumei.service.DownloadService;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;

import java.util.ArrayList;
import java.util.List;

public class DownAppGuidePageActivity extends JuMeiBaseActivity {

    /** 引导图片所对应的ViewPager实例*/
    private ViewPager guidePager;
    /**
     * Final pager page holding the promotion title, checkbox, default icon and remote image; it is
     * appended after the four image pages.
     */
    private View lastGuideView;
    /**
     * Remote image on the last page, loaded from bootstrapConfig.imageUrl only when the promotion
     * is valid.
     */
    private UrlImageView lastGuideImage;
    /** 引导视图的列表（含最后一页的视图）*/
    private List<View> guideViews;
    /** 引导图片所对应的适配器*/
    private GuideViewPagerAdapter guideAdapter;
    private final String tag = "DownAppGuidePageActivity";

    /**
     * 捆绑应用的推荐标题
     */
    private TextView titleText;

    /**
     * 启动配置（含捆绑下载应用的信息）
     */
    private BootstrapConfig bootstrapConfig;

    /**
     * 是否下载捆绑应用的勾选框
     */
    private CheckBox bindCheckBox;

    /**
     * 最后一页的图标（有捆绑应用时不显示）
     */
    private ImageView guideIcon;


    @Override
    protected void onTabClicked(int viewId) {
    }

    /**
     * 一个Activity用于显示指引页面
     */
    @Override
    public void initViews2() {
        //判断是否为新用户
        String hasShowGuideView = AppPreferences.getInstance(DownAppGuidePageActivity.this).getHasShowGuideView();
        // An empty stored flag means the guide has not been shown before. The flag is read here,
        // before setHasShowGuideView below overwrites it, so the new/old decision reflects the
        // state before this launch.
        if (TextUtils.isEmpty(hasShowGuideView)) {
            LogManager.getInstance().logTrace(tag, "当前用户是新用户");
        } else {
            LogManager.getInstance().logTrace(tag, "当前用户是老用户");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // bootstrapConfig stays null when the intent has no extras; its fields are read only
            // after isAdValid has returned true.
            bootstrapConfig = (BootstrapConfig) bundle.getSerializable("bootstrap_config");
        }

        guidePager = (ViewPager) findViewById(ViewIds.startapp_layout);
        // The guide is marked as shown as soon as it is built, so the next launch logs an old user
        // even if this one exits before the last page.
        AppPreferences.getInstance(DownAppGuidePageActivity.this).setHasShowGuideView();
        LayoutInflater layoutInflater = getLayoutInflater();

        guideViews = new ArrayList<View>();

        // 引导页的布局及每页对应的引导图
        int[] guideViewids;
        int[] guideImageids;//引导图资源ID
        // Layouts and images are paired by index, so both arrays must keep the same length and
        // order; the loop runs over the layout array.
        guideViewids = new int[]{JumeiLayoutIds.guide_view_layout_1, JumeiLayoutIds.guide_view_layout_2,
                JumeiLayoutIds.guide_view_layout_3, JumeiLayoutIds.guide_view_layout_4};
        guideImageids = new int[]{DrawableRes.guide_pic_old1, DrawableRes.guide_pic_old2, DrawableRes.guide_pic_old3, DrawableRes.guide_pic_old4};
        ImageView guideImage;

        for (int i = 0; i < guideViewids.length; i++) {
            // The inflated root of each layout is cast straight to ImageView, so every guide
            // layout must have an ImageView as its root.
            guideImage = (ImageView) layoutInflater.inflate(guideViewids[i], null);
            if (TextUtils.isEmpty(hasShowGuideView)) {//新用户
                // The drawable is decoded from resources, then passed through
                // BmpUtils.shrinkBitmap with the value 4096 before being set on the page.
                guideImage.setImageBitmap(BmpUtils.shrinkBitmap(BitmapFactory.decodeResource(getResources(), guideImageids[i]), 4096));
            } else {//老用户
                guideImage.setImageBitmap(BmpUtils.shrinkBitmap(BitmapFactory.decodeResource(getResources(), guideImageids[i]), 4096));
            }
            guideViews.add(guideImage);
        }

        //最后一个引导页
        lastGuideView = layoutInflater.inflate(JumeiLayoutIds.guide_view_layout_last, null);
        // 获取最后一个引导页的“立即体验”按钮对应的视图，并为其设置监听
        bindCheckBox = (CheckBox) lastGuideView.findViewById(ViewIds.bind_checkbox);
        TextView enterButton = (TextView) lastGuideView.findViewById(ViewIds.enter_jumei);
        titleText = (TextView) lastGuideView.findViewById(ViewIds.bind_title_name);
        guideIcon = (ImageView) lastGuideView.findViewById(ViewIds.guide_icon);
        lastGuideImage = (UrlImageView) lastGuideView.findViewById(ViewIds.last_guide_img);

        // With a valid promotion, the title, the pre-checked checkbox and the remote image are
        // shown and the default icon is hidden. An impression event is also tracked and sent,
        // keyed by the app name.
        if (JuMeiProject.isAdValid(this, bootstrapConfig)) {
            titleText.setVisibility(View.VISIBLE);
            bindCheckBox.setVisibility(View.VISIBLE);
            guideIcon.setVisibility(View.INVISIBLE);
            lastGuideImage.setVisibility(View.VISIBLE);
            bindCheckBox.setChecked(true);
            lastGuideImage.loadImage(bootstrapConfig.imageUrl, getImageCache(), false);
            titleText.setText("小美推荐您下载『" + bootstrapConfig.appName + "』");
            StatTracker.trackEvent(this, "捆绑下载App数据统计", "引导页展现数", bootstrapConfig.appName);
            StatTracker.sendEvent(this, "捆绑下载App数据统计", bootstrapConfig.appName);
        } else {
            // Otherwise only the default icon is visible and the checkbox is unchecked, so a later
            // isChecked() read yields false.
            titleText.setVisibility(View.INVISIBLE);
            bindCheckBox.setVisibility(View.INVISIBLE);
            guideIcon.setVisibility(View.VISIBLE);
            lastGuideImage.setVisibility(View.INVISIBLE);
            bindCheckBox.setChecked(false);
        }

        // Entering is handled by DownAppGuideClickListener, which is given this activity.
        enterButton.setOnClickListener(new DownAppGuideClickListener(DownAppGuidePageActivity.this));
        // Added after the loop so the promotion page is always the last pager item.
        guideViews.add(lastGuideView);
        guideAdapter = new GuideViewPagerAdapter(guideViews);
        guidePager.setAdapter(guideAdapter);
        guidePager.setCurrentItem(0);
    }

    /**
     * 按勾选框的状态决定是否下载捆绑应用
     */
    protected void onBindCheckClick() {
        startDownload(bindCheckBox.isChecked());
    }

    /**
     * 启动捆绑应用的下载
     *
     * @param confirm 用户是否勾选了下载
     */
    protected void startDownload(boolean confirm) {
        // Both the user's confirmation and a valid config are required; if either fails, nothing
        // happens. The service receives the download URL and app name as the extras "url" and
        // "appName".
        if (confirm && JuMeiProject.isAdValid(this, bootstrapConfig)) {
            Intent intent = new Intent(DownAppGuidePageActivity.this, DownloadService.class);
            intent.putExtra("url", bootstrapConfig.downloadUrl);
            intent.putExtra("appName", bootstrapConfig.appName);
            startService(intent);
            Toast.makeText(DownAppGuidePageActivity.this, "正在为您下载" + bootstrapConfig.appName, Toast.LENGTH_SHORT).show();
            // Records a confirmed-download event, next to the impression event sent when the page
            // was built.
            StatTracker.trackEvent(this, "捆绑下载App数据统计", "确定下载数", bootstrapConfig.appName);
            StatTracker.sendEvent(this, "捆绑下载App数据统计", bootstrapConfig.appName);
        }
    }


    /**
     * 获取LayoutId
     */
    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.activity_download_guide;
    }

    /**
     * DownAppGuideHandler is constructed with this activity when the instance is created.
     */
    private Handler handler = new DownAppGuideHandler(this);
}
