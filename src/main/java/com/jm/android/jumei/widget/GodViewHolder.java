/*
 * Caches the child views of one list row so GodListAdapter.getView can rebind a recycled row
 * without repeated lookups; it lives on the row under the tag_viewholder key.
 */
package com.jm.android.jumei.widget;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.views.RankLayout;

public class GodViewHolder {
    public UrlImageView icon;
    public ImageView iconBg;
    public TextView wakeupCountText;           //唤醒人数
    public TextView godNameText;               //大神名称
    public ImageView tryListenButton;          //试听按钮，按列表中音频状态变化
    public Button selectButton;                //选他按钮，选他和未选他时有区别
    public ImageView selectArrow;
    public TextView progressText;              //下载进度
    public AdsLinearLayout bottomAdsLayout;
    public RankLayout rankLayout;              //起床铃声榜单标识符
    /**
     * Adapter that created this holder, fixed at construction.
     */
    final GodListAdapter adapter;
    public GodViewHolder(GodListAdapter adapter) {
        this.adapter = adapter;
    }
}
