/*
 * Bottom popup that offers sharing channels for one item. When built from a list, it sorts each
 * ShareInfo into a per-channel field. When built from one ShareInfo, it keeps only shareInfo,
 * which the listeners use when the context is GodWakeYouUpActivity. createContentView wires each
 * button to a listener that holds this dialog and reads those package-private fields. showAtBottom
 * then displays the popup over the Activity's content view.
 */
package com.jm.android.jumei.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.widget.BasePopupHelper;
import com.jm.android.jumei.widget.CustomPopupWindow;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

/**
 * @ClassName: ShareDialog
 * @Description: 分享对话框
 */
public class ShareDialog extends BasePopupHelper {

    /**
     * Catch-all for channels other than weibo, wechat, sms and email. shareCurrent reads it.
     */
    private ShareInfo otherInfo;//其他分享
    ShareInfo weiboInfo;//微博分享
    ShareInfo wechatInfo;//微信分享
    ShareInfo smsInfo;//短信分享
    ShareInfo emailInfo;//邮件分享
    ShareInfo shareInfo;//从闹铃页分享进来的
    private ArrayList<ShareInfo> shareList;//全部分享信息


    private LinearLayout dialogView;
    private LinearLayout weiboSinaButton;
    private LinearLayout wechatFriendButton;
    private LinearLayout wechatTimelineButton;
    private LinearLayout emailButton;
    private LinearLayout smsButton;
    private LinearLayout weiboTencentButton;
    private TextView moreButton;
    private TextView closeButton;
    private LayoutInflater inflater;
       
    public ShareDialog(Context context, ArrayList<ShareInfo> list) {
    	super(context);
        shareList = list;
        // Fills the channel fields right away, so the listeners find them once the popup is built.
        classifyShareInfos(shareList);
    }
    
    /**
     * Starts as a blank ShareInfo. shareCurrent may replace it, and SendShareRunnable reads it on
     * its worker thread.
     */
    ShareInfo current = new ShareInfo();

    /**
     * Only shareInfo is set here. The channel fields stay null, so shareTo does nothing for a
     * dialog built this way.
     */
    public ShareDialog(Context context, ShareInfo info) {
    	super(context);
    	shareInfo = info;
    }

    /**
     * Matches each channel exactly. A later entry with the same channel replaces an earlier one,
     * and an empty channel goes to otherInfo. Example: channels weibo, sms, weibo leave weiboInfo
     * holding the third entry.
     */
    public void classifyShareInfos(ArrayList<ShareInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            String channel = list.get(i).channel;
            if (channel.equals("weibo")) {
                weiboInfo = list.get(i);
            }else if(channel.equals("wechat")) {
                wechatInfo = list.get(i);
            }else if(channel.equals("sms")){
                smsInfo = list.get(i);
            }else  if(channel.equals("email")) {
                emailInfo = list.get(i);
            } else {
                otherInfo = list.get(i);
            }
        }
    }


    @Override
    protected View createContentView() {

        inflater = LayoutInflater.from(getContext());
        dialogView = (LinearLayout) inflater.inflate(JumeiLayoutIds.share_dialog_layout, null);
        weiboSinaButton = (LinearLayout) dialogView.findViewById(ViewIds.share_dialog_weibo_sina);
        wechatFriendButton = (LinearLayout) dialogView.findViewById(ViewIds.share_dialog_wechat_friend);
        wechatTimelineButton = (LinearLayout) dialogView.findViewById(ViewIds.share_dialog_wechat_timeline);
        emailButton = (LinearLayout)dialogView.findViewById(ViewIds.share_dialog_email);
        smsButton = (LinearLayout)dialogView.findViewById(ViewIds.share_dialog_sms);
        weiboTencentButton = (LinearLayout)dialogView.findViewById(ViewIds.share_dialog_weibo_tencent);
        moreButton = (TextView)dialogView.findViewById(ViewIds.share_dialog_more);
        closeButton = (TextView)dialogView.findViewById(ViewIds.share_dialog_close);
        // Taps on the panel's own background, outside the buttons, dismiss the popup.
        dialogView.setOnClickListener(new DismissClickListener(this));
        weiboSinaButton.setOnClickListener(new WeiboShareClickListener(this));
        wechatFriendButton.setOnClickListener(new WeixinShareClickListener(this));
        wechatTimelineButton.setOnClickListener(new TimelineShareClickListener(this));
        emailButton.setOnClickListener(new EmailShareClickListener(this));
        smsButton.setOnClickListener(new SmsShareClickListener(this));
        weiboTencentButton.setOnClickListener(new TencentWeiboShareListener(this));
        moreButton.setOnClickListener(new ShareMoreListener(this));
        closeButton.setOnClickListener(new ShareCancelListener(this));

        // The Sina weibo button is hidden when AppConfig.enableCache is false.
        if (!AppConfig.enableCache) { // 分享到微博
            weiboSinaButton.setVisibility(View.GONE);//初始不显示
        }
        
        // 腾讯微博分享
        if (!AppConfig.enableAnalytics) {
        	dialogView.findViewById(ViewIds.share_dialog_weibo_tencent).setVisibility(View.GONE);
        }

        return dialogView;
    }

    @Override
    public CustomPopupWindow createPopup(View view, int width, int height,
                                           boolean focusable) {
    	
    	// Gives the window that the parent class creates an empty BitmapDrawable background, then
    	// calls update so the change is applied.
    	CustomPopupWindow popupWindow = super.createPopup(view, width, height, focusable);
    	popupWindow.setBackgroundDrawable(new BitmapDrawable());
    	popupWindow.update();

    	return popupWindow;
        	
        
    }

    public void showAtBottom(int gravity, int x, int y) {
        try {
            // Casts the context to Activity to reach its content view. A non-Activity context, or
            // any other exception, is swallowed and nothing is shown.
            ViewGroup vg = (ViewGroup) ((Activity)getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            showAtLocation(vg, gravity, x, y);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * isFriends goes straight into ShareInfo2: WeixinShareClickListener passes 0 and
     * TimelineShareClickListener passes 1. Without wechatInfo, nothing is sent.
     */
    protected void shareTo(int isFriends) {
    	if(wechatInfo != null) {
            ShareInfo2 info = new ShareInfo2(wechatInfo,isFriends);
            ShareHelper.startWxEntry(getContext(), info);
    	}
    }

    /**
     * @Description 分享当前商品
     */
    public void shareCurrent() {
    	// current is replaced only when otherInfo or shareInfo is set. It can become null, for
    	// example with a GodWakeYouUpActivity context whose shareInfo is null.
    	if(otherInfo != null ||shareInfo !=null){
    		if(getContext() instanceof GodWakeYouUpActivity){
    			current = shareInfo;
    		}else{
    			current = otherInfo;
    		}
    	}
        // Needs both a network connection and a non-null current. A null current also ends in the
        // network error message.
        if(NetworkUtils.isNetworkAvailable(getContext()) && current != null) {
            new Thread(new SendShareRunnable(ShareDialog.this)).start();
        } else {
        	NetworkUtils.showNetworkError(getContext());
        }
    }
}
