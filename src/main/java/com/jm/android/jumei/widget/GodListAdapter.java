/*
 * Feeds a list of GodVoice entries into list rows showing an image, name, count, rank badge, a
 * listen button that follows audio state, and a select button. Rows are recycled, and their child
 * views are cached in a GodViewHolder stored under the tag_viewholder key. Every bind registers
 * the adapter as the entry's GodActionListener, so each entry callback ends in
 * notifyDataSetChanged and a full rebind, some after a toast. An ad strip appears only on the last
 * row, and only after setBottomAds supplies a non-empty list.
 */
package com.jm.android.jumei.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.alarm.GodActionListener;
import com.jm.android.jumei.alarm.GodClickListener;
import com.jm.android.jumei.alarm.TrialListenClickListener;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.RankLayout;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class GodListAdapter extends BaseAdapter implements GodActionListener{
    /**
     * Held by reference, not copied, so changes the caller makes to the list show after
     * notifyDataSetChanged; getCount treats null as an empty list.
     */
    protected List<GodVoice> gods;
    protected JuMeiBaseActivity activity;
    
    @Override
    public Object getItem(int position) {
        return getGod(position);
    }
    
    public GodListAdapter(JuMeiBaseActivity activity, ArrayList<GodVoice> gods) {
        this.gods = gods;
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return gods == null ? 0 : gods.size();
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public GodVoice getGod(int position) {
        // Unlike getCount, this does not guard against a null list or an out-of-range position;
        // both throw.
        return gods.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GodViewHolder holder = null;
        // A recycled row already carries its holder, so the findViewById lookups below run only
        // once per inflated row.
        if (view != null) {
            holder = (GodViewHolder)view.getTag(ViewIds.tag_viewholder);
        } else {
            holder = new GodViewHolder(this);
            view = activity.getLayoutInflater().inflate(JumeiLayoutIds.god_list_item, null);
            holder.icon = (UrlImageView)view.findViewById(ViewIds.icon);
            holder.iconBg = (ImageView)view.findViewById(ViewIds.icon_bg);
            holder.godNameText = (TextView)view.findViewById(ViewIds.god_name_txt);
            holder.wakeupCountText = (TextView)view.findViewById(ViewIds.wakeup_count);
            holder.progressText = (TextView)view.findViewById(ViewIds.progress_tv);
            holder.rankLayout = (RankLayout)view.findViewById(ViewIds.rank_layout);
            holder.tryListenButton = (ImageView)view.findViewById(ViewIds.try_listen_btn);
            holder.selectButton = (Button)view.findViewById(ViewIds.icon_select_god);
            holder.bottomAdsLayout = (AdsLinearLayout)view.findViewById(ViewIds.bottom_ads_layout);
            holder.selectArrow = (ImageView)view.findViewById(ViewIds.select_god_right_arrow_imgv);
            view.setTag(ViewIds.tag_viewholder, holder);
        }
        GodVoice god = getGod(position);
        holder.icon.loadImage(god.getGodImage(), activity.getImageCache(), true);
        // Each bind points the entry's callbacks at this adapter, which is what makes download and
        // state changes redraw the list.
        god.setListener(this);
        // The row and the select button both carry the entry under tag_godinfo for their click
        // listeners; the listen button carries it as its plain tag instead.
        view.setTag(ViewIds.tag_godinfo, god);
        view.setOnClickListener(new GodClickListener(2));
        holder.selectButton.setTag(ViewIds.tag_godinfo, god);
        holder.selectButton.setOnClickListener(new GodClickListener(3));
        holder.godNameText.setText(god.godName);
        holder.wakeupCountText.setText(god.boost);
        holder.tryListenButton.setTag(god);
        holder.tryListenButton.setOnClickListener(new TrialListenClickListener());
        // The rank shown is the 1-based position, so the first row shows 1.
        holder.rankLayout.setRank(position+1);
        try {
            // god.rank holds the change in rank: positive shows the rise background, the up arrow
            // and the number; negative shows the drop style with the minus removed, so "-3"
            // displays 3; zero hides the badge.
            int rank = Integer.parseInt(god.rank);
            if(0 != rank){
                ImageView bgIMGV = (ImageView)view.findViewById(ViewIds.rank_change_bg_imgv);
                TextView countTV = (TextView)view.findViewById(ViewIds.rank_change_count_tv);
                ImageView arrowIMGV = (ImageView)view.findViewById(ViewIds.arrow_imgv);
                
                bgIMGV.setVisibility(View.VISIBLE);
                countTV.setVisibility(View.VISIBLE);
                arrowIMGV.setVisibility(View.VISIBLE);
                if(rank > 0){
                    bgIMGV.setBackgroundResource(DrawableRes.rise_bg);
                    countTV.setText(String.valueOf(rank));
                    arrowIMGV.setImageResource(DrawableRes.upper_arrow);
                } else {
                    bgIMGV.setBackgroundResource(DrawableRes.drop_bg);
                    countTV.setText(String.valueOf(rank).replace("-", ""));
                    arrowIMGV.setImageResource(DrawableRes.down_arrow);
                }
            } else {
                // The badge must be hidden explicitly, since a recycled row may still show a badge
                // from an earlier entry.
                view.findViewById(ViewIds.rank_change_bg_imgv).setVisibility(View.GONE);
                view.findViewById(ViewIds.rank_change_count_tv).setVisibility(View.GONE);
                view.findViewById(ViewIds.arrow_imgv).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null or non-numeric rank makes parseInt throw, and the badge is hidden just as for
            // zero.
            view.findViewById(ViewIds.rank_change_count_tv).setVisibility(View.GONE);
            view.findViewById(ViewIds.rank_change_bg_imgv).setVisibility(View.GONE);
            view.findViewById(ViewIds.arrow_imgv).setVisibility(View.GONE);
        }
        // schedule returns a state code: 0 shows the percentage from getProgress with the loading
        // icon, 2 shows the playing icon, and 1 or any other value hides the percentage and shows
        // the paused icon.
        int state = god.schedule(activity);
        switch (state) {
            case 0:
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText(String.valueOf(god.getProgress())+"%");
                holder.tryListenButton.setImageResource(DrawableRes.audio_loading);
                break;
            case 1:
                holder.progressText.setVisibility(View.GONE);
                holder.tryListenButton.setImageResource(DrawableRes.audio_pausing_normal);
                break;
            case 2:
                holder.progressText.setVisibility(View.GONE);
                holder.tryListenButton.setImageResource(DrawableRes.audio_playing);
                break;
            default:
                holder.progressText.setVisibility(View.GONE);
                holder.tryListenButton.setImageResource(DrawableRes.audio_pausing_normal);
                break;
        }
        
        // Selected entries get a transparent button with the selected label and a visible arrow;
        // others get the select background, and the arrow is INVISIBLE so the row keeps its space.
        if(god.isSelected(activity)){
            holder.selectButton.setBackgroundColor(Color.TRANSPARENT);
            holder.selectButton.setText("已选");
            holder.selectArrow.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setBackgroundResource(DrawableRes.select_god_icon);
            holder.selectButton.setText("选他");
            holder.selectArrow.setVisibility(View.INVISIBLE);
        }
        
        // Ads go only on the last row; every other row clears and hides the strip, because a
        // recycled last row can be rebound to another position.
        if(null != bottomAds && !bottomAds.isEmpty() && position == getCount() - 1){//show bottomAds
            holder.bottomAdsLayout.setVisibility(View.VISIBLE);
            holder.bottomAdsLayout.showAds(bottomAds, "clock_list_bottom");
        }else{//hide bottomAds
            holder.bottomAdsLayout.removeAllViews();
            holder.bottomAdsLayout.setVisibility(View.GONE);
        }
        
        return view; 
    }
    
    public List<AdItem> bottomAds;
    /**
     * Passing null or an empty list hides the strip; any call rebinds all rows.
     */
    public void setBottomAds(List<AdItem> ads) {
        bottomAds = ads;
        notifyDataSetChanged();
    }
    /**
     * These callbacks only force a rebind, so the new state is read back through schedule and
     * isSelected in getView.
     */
    @Override
    public void onSelect(GodVoice god) {
        notifyDataSetChanged();
    }
    
    @Override
    public void onDetail(GodVoice god) {
        notifyDataSetChanged();
    }
    
    @Override
    public void onPause(GodVoice god) {
        ToastUtils.makeToast(activity, "正在下载"+god.godName+"的起床铃声", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }
    
    @Override
    public void onStateChanged(GodVoice god, int state) {
        notifyDataSetChanged();
    }
    
    @Override
    public void onStop(GodVoice god) {
        ToastUtils.makeToast(activity, god.godName+"的起床铃声下载完成", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }
    
    @Override
    public void onShare(GodVoice god) {
        // With no network the network error is shown, otherwise a download-failed toast; neither
        // case rebinds the list.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNetworkError(activity);
        } else {
            ToastUtils.makeToast(activity, god.godName+"的起床铃声下载失败，请检查文件格式", Toast.LENGTH_SHORT).show();
        }
    }
}
