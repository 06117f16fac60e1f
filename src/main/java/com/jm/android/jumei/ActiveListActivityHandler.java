/*
 * Turns messages posted to the list screen's handler into UI updates on the ActiveListActivity it
 * holds. Every message first clears the loading flag, hides progress and ends the pull-to-refresh.
 * After that, and only if the activity has not been destroyed, it dispatches on msg.what. The main
 * case reads the shared ActiveListHandler singleton after an index load: it sets the title, copies
 * share entries into the activity's shareItems and shows or hides the share button. It then either
 * builds the sort and filter bars and applies the data, or shows an error toast. Other cases open
 * second-level lists, start MagicActivity, show messages, and toggle the favourite state with
 * animation and sound.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.PraiseListAdapter;
import com.jm.android.jumei.handler.ActiveListHandler;
import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

class ActiveListActivityHandler extends Handler {
	/**
	 * Activity whose fields and views every case reads and writes.
	 */
	final ActiveListActivity activity;

	ActiveListActivityHandler(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// These three resets run before the destroyed check, so they happen for every message,
		// including ones that are otherwise ignored once the activity is destroyed.
		activity.isLoading = false;
		activity.hideProgress();
		activity.pullDownView.notifyRefreshComplete();
		
		if (!activity.isDestroyed) {
			switch (msg.what){
				case 223:
					//加载中
					activity.showLoadingData();
					break;
				case 224:
					activity.hideProgress();
					break;
				case 111: 
					//Index请求成功
					LogManager.getInstance().logTrace("ActiveListActivity", "Index请求成功");
					if (ActiveListHandler.getInstance() != null) {
						// Concatenating with an empty string turns itemFlag into its text whatever
						// its type, so the comparison with "1" below works on that text.
						String itemFlag = "" + ActiveListHandler.getInstance().itemFlag;

						// A null or empty title falls back to the fixed default text.
						activity.titleTextView.setText(TextUtils.isEmpty(ActiveListHandler.getInstance().title) 
								? "活动列表" : ActiveListHandler.getInstance().title);
						
						// Screens whose width, as ScreenUtils reports it, is 640 or less cap the
						// title at 5 ems.
						if (ScreenUtils.getScreenWidth() <= 640) {
							activity.titleTextView.setMaxEms(5);
						}
						
						if (ActiveListHandler.getInstance() != null 
								&& ActiveListHandler.getInstance().shareInfos != null 
								&& ActiveListHandler.getInstance().shareInfos.size() > 0) {
							
							// Each entry is copied field by field into a new ShareInfo and
							// appended to activity.shareItems. The list is not cleared here, so
							// items are added to whatever it already holds.
							for (int i = 0; i < ActiveListHandler.getInstance().shareInfos.size(); i++) {
								ShareInfo shareItem = new ShareInfo();
								shareItem.channel = ActiveListHandler.getInstance().shareInfos.get(i).channel;
								shareItem.suffix = ActiveListHandler.getInstance().shareInfos.get(i).suffix;
								shareItem.content = ActiveListHandler.getInstance().shareInfos.get(i).content;
								shareItem.subject = ActiveListHandler.getInstance().shareInfos.get(i).subject;
								shareItem.url = ActiveListHandler.getInstance().shareInfos.get(i).url;
								activity.shareItems.add(shareItem);
							}
							
							activity.findViewById(ViewIds.share_btn).setVisibility(View.VISIBLE);
							
							final TextView checkInfoButton = (TextView) activity.findViewById(ViewIds.info_btn);
							FrameLayout.LayoutParams buttonLp = ((FrameLayout.LayoutParams) checkInfoButton.getLayoutParams());
							// While the share button is visible, the info button's right margin is
							// 47 dp converted to pixels, compared with 12 dp when the share button
							// is gone.
							buttonLp.setMargins(0, 0, NetworkUtils.dip2px(activity, 47.0F), 0);
							checkInfoButton.setLayoutParams(buttonLp);
							
						} else {
							activity.findViewById(ViewIds.share_btn).setVisibility(View.GONE);
							
							final TextView checkInfoButton = (TextView) activity.findViewById(ViewIds.info_btn);
							FrameLayout.LayoutParams buttonLp = ((FrameLayout.LayoutParams) checkInfoButton.getLayoutParams());
							buttonLp.setMargins(0, 0, NetworkUtils.dip2px(activity, 12.0F), 0);
							checkInfoButton.setLayoutParams(buttonLp);
						}
						
						// There are three outcomes. Flag "1" builds the sort bar, the filter bar
						// and the filters, then applies the data, in that order. A non-null error
						// is shown as a toast when non-empty; when empty, it runs the same build
						// steps and then warns if filterBody stayed hidden. With neither, a
						// network toast appears only if filterBody is not visible.
						if ("1".equals(itemFlag)) {
							activity.buildSortBar();
							
							activity.refreshFilterBar(activity.filterHeaderLayout, activity.filterFlowLayout);
							
							activity.initFilters();

							activity.applyLoadedData();

						} else if (ActiveListHandler.getInstance().error != null) {
							if (!TextUtils.isEmpty(ActiveListHandler.getInstance().error)) {
								activity.showToastMessage(activity, ActiveListHandler.getInstance().error);
							} else {
								activity.buildSortBar();
								
								activity.refreshFilterBar(activity.filterHeaderLayout, activity.filterFlowLayout);
								
								activity.initFilters();

								activity.applyLoadedData();

								if (activity.filterBody.getVisibility() != View.VISIBLE) {
									activity.showToastMessage(activity, "没有找到相关商品");
								}
							}
						} else if (activity.filterBody.getVisibility() != View.VISIBLE) {
							//其他错误
							activity.showToastMessage(activity, "请求数据失败.您的网络不给力呀，请稍后刷新！");
						}
						
						// Runs after whichever of the three outcomes above was taken.
						activity.updateCartBadge();
					}

					break;
		        case 0:
		        	// Cases 0 to 4 pass msg.what unchanged as the index to showSecondList.
		        	activity.showSecondList(0);
					break;
				case 1:
					activity.showSecondList(1);
					break;
				case 2:
					activity.showSecondList(2);
					break;
				case 3:
					activity.showSecondList(3);
					break;
				case 4:
					activity.showSecondList(4);
					break;
		        case 333:
					activity.showMessage("获取数据失败");
		        	// Replaces the list's adapter with one over an empty list, so no stale items
		        	// stay on screen.
		        	activity.contentListView.setAdapter(new PraiseListAdapter(activity, new ArrayList<>()));
		        	activity.bigGalleryLayout.setVisibility(View.GONE);
					break;
				case 445:
					// msg.obj must carry a MagicListHandler here; any other type throws
					// ClassCastException.
					MagicListHandler magicList = (MagicListHandler) msg.obj;
					
					// commit() writes the show_voice value to the server_define preferences
					// synchronously, before MagicActivity is started.
					activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit().putString("show_voice", magicList.showVoice).commit();
					
					Intent intent = new Intent(activity, MagicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("moment",magicList.moment);
					// moment and the text list are handed over as extras under the keys moment and
					// listData.
					bundle.putStringArrayList("listData", magicList.texts);
				    intent.putExtras(bundle);
					activity.startActivity(intent);
					break;
				// Shows serverMessage when it is set, and a fixed text otherwise.
				case 446:
					if(activity.serverMessage != null && !"".equals(activity.serverMessage)){
						Toast.makeText(activity,activity.serverMessage,Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(activity,"获取魔盒数据失败，请稍后再试",Toast.LENGTH_LONG).show();
					}
					
					break;
				case 444:
					activity.showMessage(activity.serverMessage);
					activity.bigGalleryLayout.setVisibility(View.GONE);
					break;
				case 555: 
					//添加我的收藏
					if (ActiveListHandler.getInstance() != null) {
						activity.myFavouriteBkg.setVisibility(View.VISIBLE);
						activity.myFavouriteBkg.startAnimation(activity.likeAddAnim);
						activity.myFavouriteNumber.startAnimation(activity.likeNumberAddAnim);
						ToastUtils.makeToast(activity.appContext, "已加入收藏列表", Toast.LENGTH_SHORT).show();
						// Adding plays sound 2 and removing plays sound 3.
						SoundManager.getInstance(activity.appContext).playSound(2);

						// The per-brand favourite map is updated only when extInfo exists, while
						// isFavourite is set either way.
						if (ActiveListHandler.getInstance().extInfo != null) {
							activity.favouriteHandler.dealFavourites
									.put(ActiveListHandler.getInstance().extInfo.brandId, true);
						}
						activity.isFavourite = true;
					}
					break;
				// 556 and 665 show the same titled message, taken from serverMessage.
				case 556:
				case 665:
					activity.showTitledMessage(activity.appContext, AppConfig.tipTitle, activity.serverMessage);
					break;
				case 666: 
					//移除我的收藏
					if (ActiveListHandler.getInstance() != null) {
						activity.myFavouriteBkg.setVisibility(View.VISIBLE);
						activity.myFavouriteBkg.startAnimation(activity.likeRemoveAnim);
						activity.myFavouriteNumber.startAnimation(activity.likeNumberRemoveAnim);
						SoundManager.getInstance(activity.appContext).playSound(3);
						ToastUtils.makeToast(activity.appContext, "已从收藏列表移除", Toast.LENGTH_SHORT).show();

						if (ActiveListHandler.getInstance().extInfo != null) {
							activity.favouriteHandler.dealFavourites
									.put(ActiveListHandler.getInstance().extInfo.brandId, false);
						}
						activity.isFavourite = false;
					}
					break;
				case 554:
					activity.updateLikeState();
					break;
			}
		}
	}
}
