/*
 * Receives messages posted to the sale page's Handler, switches on the numeric what code and
 * applies each result to the owning SpecialTimeSaleActivity on the thread whose Looper the handler
 * was created on. Request and config handlers pass their parsed objects in msg.obj or their
 * request parameters in the message Bundle. Each case either updates the activity's views
 * (pull-down list, empty views, card layout) or refills static lists on JuMeiBaseActivity. Several
 * cases read activity state that must already be set when the message arrives, such as pageFlag,
 * loadState, selectedFilterType and the SpecialSellingDealHandler instance. Listener objects built
 * here are given the handler itself and reach the page through its activity field.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.cache.PageCache;
import com.jm.android.jumei.adapter.PraiseListAdapter;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.ClassificationHandler;
import com.jm.android.jumei.handler.ClassificationHandler.Category;
import com.jm.android.jumei.handler.ConfigListHandler;
import com.jm.android.jumei.handler.FrontCoverHandler;
import com.jm.android.jumei.handler.FrontCoverHandler.FrontCoverHolder;
import com.jm.android.jumei.handler.HotTimeLineHandler;
import com.jm.android.jumei.handler.HotTimeLineHandler.TimelineCard;
import com.jm.android.jumei.handler.PmConfigHandler;
import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.handler.SpecialSellingNavHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.NamedItem;
import com.jm.android.jumei.pojo.CategoryGroup;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.widget.MetroLayout;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.jumei.tools.FileUtils;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特卖页面Handler
 *
 */
class SpecialTimeSaleHandler extends Handler {

	/**
	 * Held for the handler's lifetime; every case reads or updates this activity's fields and
	 * views, and the listeners created below reach the page through this field.
	 */
	final SpecialTimeSaleActivity activity;

	/**
	 * The implicit no-argument Handler super constructor binds the handler to the Looper of the
	 * thread that calls this constructor.
	 */
	SpecialTimeSaleHandler(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages delivered after the activity has begun finishing are dropped, so no case
		// touches views or starts activities on a closing page.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			// Only ends the pull-down refresh indicator; the list content is left unchanged.
			case 3:
				activity.pullDownView.notifyRefreshComplete();
				break;
			case 4:
				activity.hideProgress();
				// An empty static enterSourceName is overwritten with a default failure text, so
				// later readers of that field also see the default, unlike 888 and 777, which show
				// a default without storing it.
				if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
					JuMeiBaseActivity.enterSourceName = "获取数据失败，请稍后重试";
				}
				activity.showMessage(JuMeiBaseActivity.enterSourceName);
				break;
			case 17:
				activity.handleAddressUpdate();
				break;
			case 888:
				activity.hideProgress();
				// Shows the shared message when it is non-null and non-empty, otherwise a fixed
				// failure text; the field itself is left unchanged.
				if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
					activity.showMessage(JuMeiBaseActivity.enterSourceName);
				else
					activity.showMessage("获取数据失败");
				break;
			case 100:
				activity.hideProgress();
				ToastUtils.makeToast(activity, "支付宝钱包获取数据失败", Toast.LENGTH_LONG).show();
				break;
			case 101:
				activity.hideProgress();
				// Result code 1001 is set on the activity before the toast appears, so a caller
				// that started this page for a result receives that code when the page finishes.
				activity.setResult(1001);
				ToastUtils.makeToast(activity, "您已使用支付宝账号登录到星禾商城", Toast.LENGTH_LONG).show();
				break;
			case 102:
				activity.hideProgress();
				// commit writes the site name synchronously, so the value is already stored before
				// RegisterBindActivity is started with needBind set to the string true.
				SharedPreferences shares1 = activity.getSharedPreferences("weibo",
						Activity.MODE_PRIVATE);
				shares1.edit().putString("unlogin_site_name", "alipay")
						.commit();
				Intent openRegisterBind = new Intent(activity,
						RegisterBindActivity.class);
				openRegisterBind.putExtra("needBind", "true");
				activity.startActivity(openRegisterBind);
				break;
			case 103:
				activity.hideProgress();
				ToastUtils.makeToast(activity, "此支付宝钱包账号已与其他星禾账号绑定，请尝试用其他支付宝钱包账号", Toast.LENGTH_LONG).show();
				break;
			case 206:
				activity.updateOrderBadge();
				break;
			case 207:
				// Reads the static FrontCoverHandler list at delivery time instead of msg.obj, so
				// whatever that field holds when the message is handled is what gets cached.
				ArrayList<FrontCoverHolder> tempRes = FrontCoverHandler.frontCoverHolders;
				activity.cacheFrontCovers(tempRes);
				break;
			case 208:
				activity.refreshHomeBottomAd();
				break;
			case 19999:
				// The flag is committed before startCrashReport runs.
				activity.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putString("CanSendCrashLog","true").commit();
				activity.startCrashReport();
				break;
			case 333:// 显示特卖列表请求失败
				activity.hideProgress();
				activity.showEmptyView(1);
				activity.pullDownView.notifyRefreshComplete();
				LogManager.getInstance().logTrace("SpecialTimeSaleActivity",
						"返回显示特卖列表请求失败");
				activity.pullDownView.setVisibility(View.GONE);
				activity.dealListView.setDividerHeight(0);
				activity.pullDownView.setVisibility(View.GONE);
				// Binding an empty PraiseListAdapter replaces any earlier deal adapter, so no
				// previously loaded rows stay bound to the hidden list.
				activity.dealListView.setAdapter(new PraiseListAdapter(activity,
						new ArrayList<>()));

				break;
			case 222:// 显示特卖列表请求成功
				activity.hideProgress();
				// All work for a successful list load runs only when loadState is 1; with any
				// other value this message only hides the progress indicator.
				if (activity.loadState == 1)
						{
					if (activity.loadState != 3) {
						activity.pullDownView.notifyRefreshComplete();
						activity.pullDownView.setVisibility(View.VISIBLE);
						activity.pageCoverView.setVisibility(View.GONE);
						activity.dealListView.setDividerHeight(0);
					}
					LogManager.getInstance().logTrace("SpecialTimeSaleActivity",
							"返回显示特卖列表请求成功");
					Bundle bundle = msg.getData();
					// String.valueOf turns a missing Bundle key into the text null rather than a
					// null reference, so queryDeals always receives non-null strings.
					String page = String.valueOf(bundle.getString("page"));
					String rows_per_page = String.valueOf(bundle
							.getString("rows_per_page"));
					String sort = String.valueOf(bundle.getString("sort"));
					// code stays "0" unless the deal handler instance exists and its query returns
					// a model with meta; the meta title then acts as the status: "1" shows deals,
					// "2" shows the filter-empty layout, anything else falls through to the
					// empty-view check.
					String code = "0";
					if (SpecialSellingDealHandler.getInstance() != null) {
						// Only the sorts popular_desc and popular query ascending; every other
						// value, including the text null, queries descending. Example: sort price
						// gives is_desc true, sort popular gives false.
						boolean is_desc = !"popular_desc".equals(sort) && !"popular".equals(sort);
						DetailModel mBaseModel = SpecialSellingDealHandler.getInstance()
								.queryDeals(page, rows_per_page, sort, is_desc);
						if (mBaseModel != null && mBaseModel.getMeta() != null) {
							code = mBaseModel.getMeta().getTitle();
						}
					}

					if ("1".equals(code)) {
						activity.emptyFilterLayout.setVisibility(View.GONE);
						activity.hideEmptyView();
						// After a search, the results open in GroupBuyingActivity instead of the
						// inline list; that query is repeated with 1000 rows and is_desc set to
						// true whatever the sort is.
						if (activity.hasSearched) {
							Intent groupBuyingActivity = new Intent(
									activity, GroupBuyingActivity.class);
							Bundle extras = new Bundle();
							// getPojos is cast to a raw ArrayList for putSerializable; alongside
							// it, the extras carry the chosen label item, the last filter name as
							// title and the selected filter type's value.
							extras.putSerializable("groupbuyingdata",
									(ArrayList) SpecialSellingDealHandler.getInstance()
											.queryDeals(page, "1000", sort, true)
											.getPojos());

							extras.putSerializable("groupbuying_search_label_item",activity.selectedItem);
							groupBuyingActivity.putExtras(extras);
							groupBuyingActivity.putExtra("groupbuyingtitle", activity.lastFilterName);
							groupBuyingActivity.putExtra("groupbuying_search_labelkind", activity.selectedFilterType.getValue());

							activity.startActivity(groupBuyingActivity);
						} else {
							// Without a search, the same page is queried again with the computed
							// direction, and the model is handed to onDealsLoaded together with
							// its page string.
							boolean is_desc = !"popular_desc".equals(sort) && !"popular".equals(sort);
							activity.onDealsLoaded(SpecialSellingDealHandler.getInstance().queryDeals(
									page, rows_per_page, sort, is_desc), page);
						}
					} else {
						// The filter-empty text shows the name of the selected item for the active
						// filter type; when that selection is null, the text view keeps whatever
						// it showed before.
						if ("2".equals(code)) {
							activity.emptyFilterLayout.setVisibility(View.VISIBLE);
							TextView filterEmptyGoto = (TextView) activity.emptyFilterLayout.findViewById(ViewIds.spt_filter_empty_goto);
							TextView filterEmptyText = (TextView) activity.emptyFilterLayout.findViewById(ViewIds.spt_filter_empty_text);
							switch (activity.selectedFilterType) {
								case EFFECT:
									if (activity.selectedEffectItem != null) {
										filterEmptyText.setText(activity.selectedEffectItem.name);
									}
									break;
								case BRAND:
									if (activity.selectedBrandItem != null) {
										filterEmptyText.setText(activity.selectedBrandItem.name);
									}
									break;
								case CATEGORY:
									if (activity.selectedCategoryItem != null) {
										filterEmptyText.setText(activity.selectedCategoryItem.name);
									}
									break;
							}

							// The go-to link receives a FilterClickListener that holds this
							// handler.
							filterEmptyGoto.setOnClickListener(new FilterClickListener(SpecialTimeSaleHandler.this));
						} else if (activity.cardLayout.getChildCount() <= 0) {
							// Reached only when no cards are on screen; when cards are present, a
							// code other than "1" or "2" leaves the page without any error shown.
							activity.showEmptyView(1);
							activity.showToastMessage(activity,
									"请求数据失败.您的网络不给力呀，请稍后刷新！");
						}
					}
					// Runs for every status code once loadState is 1: the cache time is
					// configured, lastResumeTime is stamped and the time since pageStartTime is
					// logged. Example: pageStartTime 1000 and current time 1850 append use(850ms)
					// to tagBuilder.
					activity.configCacheTime();
					SpecialTimeSaleActivity.lastResumeTime = System.currentTimeMillis();
					activity.tagBuilder
							.append("SpecialTimeSaleActivity2LoadTime use(")
							.append((SpecialTimeSaleActivity.lastResumeTime - SpecialTimeSaleActivity.pageStartTime)).append("ms)");
					LogManager.getInstance().logTrace("XingheProjectLoadTime",activity.tagBuilder.toString());
					activity.isListReady = true;
					// A failure in showFooterView is logged and swallowed, so the layer check
					// below still runs.
					try {
						activity.pullDownView.showFooterView(false);
                    } catch (Exception ex) {

                        LogManager.getInstance().logTrace("SpecialTimeSaleActivity",ex.toString());
                    }
                    activity.showLayerIfNeeded(SpecialTimeSaleActivity.afterLoadingTag);
				}
				break;
			case 31:
				// Rebuilds the category and effect filter data from ConfigListHandler; the static
				// cached and pending lists are emptied first, and effect items are added to
				// cachedItems again in the loop below.
				JuMeiBaseActivity.cachedItems.clear();
				JuMeiBaseActivity.pendingItems.clear();
				ConfigListHandler configListobj = (ConfigListHandler) msg.obj;
				Category category = new Category();
				ArrayList<Category> mList = new ArrayList<Category>();
				ArrayList<Category> labelList = new ArrayList<Category>();
				// A synthetic all-categories entry with id 0 is put first and preselected,
				// followed by one entry per hot category.
				Category allCategory = new Category();
				allCategory.name = "全部分类";
				allCategory.id = "0";
				allCategory.selected = true;
				mList.add(allCategory);
				for (ConfigListHandler.HotLabel hotCategory : configListobj.hotCategories) {
					Category hotItem = new Category();
					hotItem.name = hotCategory.name;
					hotItem.id = hotCategory.id;
					mList.add(hotItem);

					labelList.add(hotItem);
				}
				category.subCategories = mList;
				// The wrapper category is inserted at index 0 when the list already has items and
				// appended otherwise, so in both cases it ends up first.
				if (activity.categoryItems.size() > 0) {
					activity.categoryItems.add(0, category);
				}else{
					activity.categoryItems.add(category);
				}
				// 功效数据
				ArrayList<ConfigListHandler.HotLabel> tmpList = configListobj.hotFunctions;
				// An all-effects entry with id 0 leads the hot functions; effectItems is appended
				// to without being cleared here, so each delivery of this message adds another
				// full set.
				BaseItem allEffect = new BaseItem();
				allEffect.name = "全部功效";
				allEffect.id = "0";
				allEffect.selected = true;
				activity.effectItems.add(allEffect);
				for (ConfigListHandler.HotLabel hotCategory : tmpList) {
					BaseItem effectItem = new Category();
					effectItem.name = hotCategory.name;
					effectItem.id = hotCategory.id;
					activity.effectItems.add(effectItem);
					JuMeiBaseActivity.cachedItems.add(effectItem);
				}
				// Contact fields are copied into the ApiConfig statics only when a contact is
				// present; otherwise the previous values remain.
				if (configListobj.contact != null) {
					ApiConfig.contactPrimary = configListobj.contact.phoneNumber;
					ApiConfig.contactSecondary = configListobj.contact.title;
					ApiConfig.contactTertiary = configListobj.contact.description;
				}
				break;
			case 36:
				JuMeiBaseActivity.productItemsList.clear();
				break;
			case 32:
				JuMeiBaseActivity.cachedItems.clear();
				JuMeiBaseActivity.selectedItems.clear();
				JuMeiBaseActivity.pendingItems.clear();
				break;
			case 35:
				JuMeiBaseActivity.productItemsList.clear();
				// Replaces productItemsList with the categories from ClassificationHandler and
				// appends the same category objects to categoryItems.
				ClassificationHandler chandler = (ClassificationHandler) msg.obj;
				List<Category> tempList = chandler.categories;

				JuMeiBaseActivity.productItemsList.addAll(tempList);
				activity.categoryItems.addAll(tempList);
				break;
			case 107:
				// Only empties these three static lists; nothing is rebuilt here.
				JuMeiBaseActivity.dealItemsList.clear();
				JuMeiBaseActivity.productItemsList.clear();
				JuMeiBaseActivity.effectList.clear();
				break;

			case 108:
				JuMeiBaseActivity.productItemsList.clear();
				JuMeiBaseActivity.activityList.clear();
				// The static activityList is refilled from categoryGroupList only when that list
				// is non-empty; it has been cleared either way.
				PmConfigHandler pmListObj = (PmConfigHandler) msg.obj;
				List activityList = pmListObj.categoryGroupList;
				if (activityList != null && activityList.size() > 0)
					JuMeiBaseActivity.activityList.addAll(activityList);

				// adItemList is rebuilt with a guess-you-like item of empty type first, then at
				// most five function groups. Example: seven groups give six entries (the lead item
				// plus the first five groups); three groups give four entries.
				activity.adItemList.clear();
				List effectList = pmListObj.functionGroupList;
				AdItem guess = new AdItem();
				guess.title = "猜你喜欢";
				guess.setType("");
				activity.adItemList.add(guess);
				if (effectList != null && effectList.size() > 0 && effectList.size() <= 5) {
					for (int i = 0; i < effectList.size(); i++) {
						AdItem effect = new AdItem();
						// Each raw entry is cast to AdItem; name and title both take its id, and
						// functions and badge are assigned from it.
						effect.name = effect.title = ((AdItem) effectList.get(i)).id;
						effect.functions = ((AdItem) effectList.get(i)).functions;
						effect.badge = ((AdItem) effectList.get(i)).badge;
						effect.setType("功效");
						activity.adItemList.add(effect);
					}
				} else if (effectList != null && effectList.size() > 5) {
					for (int i = 0; i < 5; i++) {
						AdItem effect = new AdItem();
						effect.name = effect.title = ((AdItem) effectList.get(i)).id;
						effect.functions = ((AdItem) effectList.get(i)).functions;
						effect.badge = ((AdItem) effectList.get(i)).badge;
						effect.setType("功效");
						activity.adItemList.add(effect);
					}
				}
				break;
			case 104:
				activity.hideProgress();
				// msg.obj is cast to the prize list and stored on the activity before
				// showPrizeDialog displays it.
				activity.prizeList = (ArrayList) msg.obj;
				activity.showPrizeDialog(activity.prizeList);
				break;

			case 105: // 查询中奖请求失败
				activity.hideProgress();
				// The failure code arrives as a String in msg.obj and is only logged as a warning.
				String errCode = (String) msg.obj;
				LogManager.getInstance().logWarn("SpecialTimeSaleActivity",
						"GET_PRIZEINFO_FAIL,GET_PRIZEINFO_FAIL=" + errCode);
				break;
			case 106:
				JuMeiBaseActivity.dealItemsList.clear();
				JuMeiBaseActivity.selectedItems.clear();
				JuMeiBaseActivity.selectedItems.clear();
				JuMeiBaseActivity.dealItemsList.clear();
				// Beyond the clears above, nothing happens when the handler object or its brands
				// list is null.
				PullDownBgHandler pbhandler = (PullDownBgHandler) msg.obj;
				if (pbhandler != null && pbhandler.brands != null) {
					// The handler's refresh timestamps are passed to PageCache before the brand
					// lists are built.
					PageCache.getInstance().setTimestamps(pbhandler.forceRefreshTimes);
					ArrayList<CategoryGroup> brandTitleList = pbhandler.brands;
					// For each group, a header item named after the group title goes in first,
					// followed by its items; the first item is tagged with the title as is and the
					// rest with the lowercased title. Example: a group titled A with three items
					// tags them A, a, a.
					for (CategoryGroup categoryGroup : brandTitleList) {
						BaseItem headerItem = new BaseItem();
						headerItem.name = categoryGroup.title;
						JuMeiBaseActivity.dealItemsList.add(headerItem);
						JuMeiBaseActivity.dealItemsList.addAll(categoryGroup.getItems());
						activity.brandItems.addAll(categoryGroup.getItems());
						for (int i = 0; i < categoryGroup.getItems().size(); i++) {
							if (i == 0)
								((NamedItem) categoryGroup.getItems().get(i)).setTag(categoryGroup.title);
							else
								((NamedItem) categoryGroup.getItems().get(i)).setTag(categoryGroup.title.toLowerCase());
						}
					}
					ArrayList<String> hotBrandList = pbhandler.hotBrandList;
					ArrayList<BaseItem> brandsList = new ArrayList<BaseItem>();
					// At most six hot brands are taken, fewer when hotBrandList is shorter or
					// missing.
					for (int j = 0; hotBrandList != null && j < 6 && j < hotBrandList.size(); j++) {
						// Each hot brand becomes a preselected item whose id is the listed string;
						// its name is the code of the last group item whose name equals that id,
						// or it keeps its default when nothing matches.
						BaseItem item = new BaseItem();
						item.id = hotBrandList.get(j);
						item.selected = true;
						for (CategoryGroup categoryGroup : brandTitleList) {
							for (int i = 0; i < categoryGroup.getItems().size(); i++) {
								if (item.id.equals(
										((NamedItem) categoryGroup.getItems().get(i)).getName())) {
									item.name = ((NamedItem) categoryGroup.getItems().get(i)).getCode();
								}
							}
						}
						brandsList.add(item);
						JuMeiBaseActivity.selectedItems.add(item);
					}
					// The static categoryList is replaced with the categories carried by the same
					// PullDownBgHandler.
					JuMeiBaseActivity.categoryList.clear();
					List<PullDownBgHandler.Category> categoryList = ((PullDownBgHandler) msg.obj).categories;
					JuMeiBaseActivity.categoryList.addAll(categoryList);
				}
				break;
			case 223:
				// Child views are removed inside a try block, so a failure here does not stop the
				// adapter reset below.
				try {
					if (activity.dealListView != null)
						activity.dealListView.removeAllViewsInLayout();
				} catch (Exception e) {

				}
				// The adapter is created once and reused; clearing dealList and rebinding the
				// adapter leaves the list empty before any cards are rebuilt.
				String responseValue = String.valueOf(msg.getData().getString(
						"currentValue"));
				if (activity.specialAdapter == null) {
					activity.specialAdapter = new SpecialTimeAdapter(activity,
							activity.dealList);
				}
				activity.dealList.clear();
				activity.dealListView.setAdapter(activity.specialAdapter);
				activity.specialAdapter.notifyDataSetChanged();
				// Only a response whose currentValue equals pageFlag reveals the list and rebuilds
				// the cards; a non-matching response still clears the list but leaves the progress
				// and cover views unchanged.
				if (responseValue.equals(activity.pageFlag)) {
					activity.hideProgress();
					activity.pullDownView.setVisibility(View.VISIBLE);
					activity.emptyFilterLayout.setVisibility(View.GONE);
					activity.pageCoverView.setVisibility(View.GONE);
					activity.hideEmptyView();
					activity.rebuildCards();
				}
				break;
			case 224:
				// msg.obj must be an Integer label kind; it is unboxed directly, so a null obj
				// throws a NullPointerException.
				int labelKind = (Integer) msg.obj;
				LabeledListModel mNavDatas = SpecialSellingNavHandler
						.getInstance().getNavStore();
				activity.selectNavFromCards(mNavDatas, labelKind);
				break;
			case 225:
				String currentValue = String.valueOf(msg.getData().getString(
						"currentValue"));
				// Nothing happens unless activityListHandler exists; when it does, isListReady is
				// set even if currentValue does not match pageFlag.
				if (activity.activityListHandler != null) {
					if (currentValue.equals(activity.pageFlag)) {
						activity.hideProgress();
						activity.pullDownView.notifyRefreshComplete();
						activity.pullDownView.setVisibility(View.VISIBLE);
						activity.emptyFilterLayout.setVisibility(View.GONE);
						activity.pageCoverView.setVisibility(View.GONE);
						activity.hideEmptyView();
						activity.bindActivityList();
					}
					activity.isListReady = true;
				}
				break;
			case 226:
				activity.hideProgress();
				activity.pullDownView.notifyRefreshComplete();
				activity.isListReady = true;
				break;
			case 228:
				HotTimeLineHandler timeLineCardHandler = (HotTimeLineHandler) msg.obj;
				// Stores the card entries and titles on the activity, then inflates one header per
				// non-null card and places it in the cardLayout child found by that card's title.
				activity.layerDataList = timeLineCardHandler.getCardList().getEntries();
				activity.tagList = timeLineCardHandler.titles;
				RelativeLayout timeCardChild = null;
				if (activity.layerDataList != null && activity.layerDataList.size() > 0) {
					boolean canClick = false;
					for (int i = 0; i < activity.layerDataList.size(); i++) {// 循环添加卡片
						LayerData card = activity.layerDataList.get(i);
						if (card != null) {
							RelativeLayout specialMetroLayout = (RelativeLayout) activity.layoutInflater.inflate(
									JumeiLayoutIds.specaltime_card_metro_layout,
									null, false);
							RelativeLayout cardLinearLayout = (RelativeLayout) specialMetroLayout
									.findViewById(ViewIds.title_layout);
							cardLinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
							ImageView card_icon = (ImageView) specialMetroLayout.findViewById(ViewIds.icon_left);
							TextView card_name = (TextView) specialMetroLayout.findViewById(ViewIds.title);
							TextView divideline = (TextView) specialMetroLayout.findViewById(ViewIds.divide_line);
							ImageView card_more_icon = (ImageView) specialMetroLayout.findViewById(ViewIds.icon_right);
							TextView card_more = (TextView) specialMetroLayout.findViewById(ViewIds.more);
							// The header takes id 1 so that the first timeline card below can be
							// placed under it with a BELOW rule.
							specialMetroLayout.setId(1);
							activity.bindCardBackground(card, cardLinearLayout);
							activity.bindCardTitle(card, card_name);
							activity.bindCardIcon(card, card_icon);
							activity.bindCardMore(card, card_more_icon, card_more);
							// An enabled and visible card shows its header and hides the divider;
							// otherwise the header parts are hidden, the divider is shown, and
							// canClick is false for this card's timeline items.
							if (card.isEnabled() && card.isVisible()) {
								canClick = true;
								divideline.setVisibility(View.GONE);
								cardLinearLayout.setVisibility(View.VISIBLE);
							}else{
								canClick = false;
								card_more.setVisibility(View.GONE);
								card_more_icon.setVisibility(View.GONE);
								card_icon.setVisibility(View.GONE);
								card_name.setVisibility(View.GONE);
								cardLinearLayout.setVisibility(View.GONE);
								divideline.setVisibility(View.VISIBLE);
							}
							// Any earlier content of the matching child is removed before the new
							// header is added; when no child matches the title, neither the header
							// nor this card's timeline cards are attached.
							timeCardChild = (RelativeLayout) activity.cardLayout
									.getChildView(card.getTitle());
							if (timeCardChild != null
									) {
								timeCardChild.removeAllViews();
							}
							if (specialMetroLayout != null && timeCardChild != null
									)
								timeCardChild.addView(specialMetroLayout);
						}
						// 时间轴
						activity.timelineCards = card != null ? card.getTimelineCards() : null;
						// timelineCards is reassigned for each card, so this inner loop only ever
						// lays out the current card's timeline entries.
						if (activity.timelineCards != null && activity.timelineCards.size() > 0) {
							for (int index = 0; index < activity.timelineCards.size(); index++) {
								TimelineCard timecard = activity.timelineCards
										.get(index);
								String title;
								// A null or empty text gives a null title, which is also what
								// bindMetroCards receives.
								if (timecard.text != null
										&& !timecard.text.equals(""))
									title = timecard.text;
								else
									title = null;
								RelativeLayout specialTimeCardMetroLayout = (RelativeLayout) activity.layoutInflater.inflate(
										JumeiLayoutIds.specaltime_timecard_metro_layout,
										null, false);
								LinearLayout timecardLinearLayout = (LinearLayout) specialTimeCardMetroLayout.findViewById(ViewIds.title_layout);
								TextView timelineTitle = (TextView) specialTimeCardMetroLayout.findViewById(ViewIds.title_text);

								MetroLayout metroLayout = (MetroLayout) specialTimeCardMetroLayout.findViewById(ViewIds.metro);
								// infoText is overwritten for each timeline card, so after the
								// loops it refers to the divider of the last card that was built.
								activity.infoText = (TextView) specialTimeCardMetroLayout.findViewById(ViewIds.divide_line1);
								timelineTitle.setText(title);
								// textColor must be hex digits without the leading hash, since
								// parseColor throws IllegalArgumentException on a string it cannot
								// parse.
								timelineTitle.setTextColor(Color.parseColor("#".concat(timecard.textColor)));
								// Each timeline card's title layout gets its own pre-draw
								// listener, which holds this handler, that layout and the card.
								timecardLinearLayout.getViewTreeObserver().addOnPreDrawListener(
										new TimelineCardPreDrawListener(
												SpecialTimeSaleHandler.this,
												timecardLinearLayout, timecard));
								if (index == 0)//第一个时间轴卡片 topMargin 为20
								{
									RelativeLayout.LayoutParams timeLineCardParams = (RelativeLayout.LayoutParams) timecardLinearLayout.getLayoutParams();
									timeLineCardParams.topMargin = 20;
									timecardLinearLayout.setLayoutParams(timeLineCardParams);
								} else {
									RelativeLayout.LayoutParams timeLineCardParams = (RelativeLayout.LayoutParams) timecardLinearLayout.getLayoutParams();
									timeLineCardParams.topMargin = 0;
									timecardLinearLayout.setLayoutParams(timeLineCardParams);
								}
								if (index == activity.timelineCards.size() - 1)//最后一个时间轴卡片 分割线为白色
								{
									activity.infoText.setBackgroundColor(activity.context.getResources().getColor(ColorRes.white));
								} else {
									activity.infoText.setBackgroundColor(activity.context.getResources().getColor(ColorRes.time_hui_line));
								}
								List<AdItem> timecardMetroData = timecard.items;
								activity.bindMetroCards(timecardMetroData, metroLayout, canClick,title);

								// Ids run index plus 2, and each card sits BELOW id index plus 1.
								// Example: card 0 (id 2) sits under the header (id 1), and card 1
								// (id 3) sits under card 0.
								specialTimeCardMetroLayout.setId(index + 2);//卡片id从2开始
								RelativeLayout.LayoutParams metroParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								metroParams.addRule(RelativeLayout.BELOW, index + 1);//卡片从上往下排列
								if (specialTimeCardMetroLayout != null && timeCardChild != null
										)
									timeCardChild.addView(specialTimeCardMetroLayout, metroParams);

								// The metro grid's top and bottom margins and its padding are
								// zeroed after the card is attached, and the grid is redrawn.
								RelativeLayout.LayoutParams metroLayoutParams = (RelativeLayout.LayoutParams) metroLayout.getLayoutParams();
								metroLayoutParams.bottomMargin = 0;
								metroLayoutParams.topMargin = 0;
								metroLayout.setLayoutParams(metroLayoutParams);
								metroLayout.setPadding(0, 0, 0, 0);
								metroLayout.invalidate();
							}
						}

					}
					activity.cardLayout.invalidate();

				}
				break;

			case 555:
				// Only the exact string "1" shows the magic box button; any other value hides it,
				// and a null flag throws because equals is called on it.
				if (activity.showMoheHandler.showFlag.equals("1")) {
					activity.magicBoxButton.setVisibility(View.VISIBLE);
				} else {
					activity.magicBoxButton.setVisibility(View.GONE);
				}
				break;
			case 301:
				// Marks the baby-user dialog as opened and stores baby-user as true only when
				// extraSettingHandler.code is "1", then triggers a refresh if a listener is set.
				AppPreferences.getInstance(activity).setBabyUserDialogOpened(true);
				AppPreferences.getInstance(activity).setBabyUser(
						"1".equals(activity.extraSettingHandler.code));
				if (activity.refreshListener != null) {
					activity.refreshListener.onRefresh();
				}

				break;
			case 302:
				AppPreferences.getInstance(activity).setBabyUserDialogOpened(false);
				break;
			case 666:
				activity.hideProgress();
				// show_voice is committed before MagicActivity starts; the intent carries only an
				// empty Bundle unless msg.obj is "prize".
				SharedPreferences mShares = activity.getSharedPreferences(
						"server_define", Activity.MODE_PRIVATE);
				mShares.edit()
						.putString("show_voice",
								activity.magicListHandler.showVoice).commit();
				Intent voiceIntent = new Intent(activity, MagicActivity.class);
				Bundle b = new Bundle();
				// A prize message adds the first-install entry point, sets the prize flag and
				// writes the first-install state for the source channel.
				if ("prize".equals(msg.obj)) {
					b.putString("where_to_magic_box", "for_first_install_prize");
					activity.setHasGetPrize(true);
					FileUtils.writeFirstInstallState(activity, ApiConfig.sourceChannel);
				}
				voiceIntent.putExtras(b);
				activity.startActivity(voiceIntent);
				break;
			case 444:// 网络请求失败
				// Follows the same failure path as 333, but also shows the shared message and
				// marks the list as ready.
				activity.hideProgress();
				activity.showEmptyView(1);
				activity.pullDownView.notifyRefreshComplete(); // 刷新加载完毕
				LogManager.getInstance().logTrace("SpecialTimeSaleActivity", "网络异常错误");
				activity.showMessage(JuMeiBaseActivity.enterSourceName);
				activity.dealListView.setDividerHeight(0);
				activity.pullDownView.setVisibility(View.GONE);
				activity.dealListView.setAdapter(new PraiseListAdapter(activity, new ArrayList<>()));// 加载空布局
				activity.isListReady = true;// 数据请求完毕
				break;
			case 777:
				activity.hideProgress();
				// Same handling as 888: shows the shared message if it has text, otherwise a fixed
				// failure text.
				if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
					activity.showMessage(JuMeiBaseActivity.enterSourceName);
				else
					activity.showMessage("获取数据失败");
				break;
			case 213:
				// The pre-sale dialog opens only when orderMessage is non-empty and the preference
				// check on the notification message passes; showing it also records a view event
				// and a timed log entry.
				if (!TextUtils.isEmpty(activity.notificationHandler.orderMessage)
						&& AppPreferences.getInstance(activity)
						.isSendToServerResult(activity.notificationHandler.message)) {
					JuMeiDialog timelimitDialog = activity.createDialog(activity,
							AppConfig.tipTitle, activity.notificationHandler.orderMessage, "稍后支付", null,
							"去支付尾款", null);
					// Both buttons are set again with listeners that hold this handler; the cancel
					// listener is also given the dialog.
					timelimitDialog.setPositiveButton("去支付尾款",
							new PresaleDialogConfirmListener(SpecialTimeSaleHandler.this));
					timelimitDialog.setNegativeButton("稍后支付",
							new PresaleDialogCancelListener(SpecialTimeSaleHandler.this, timelimitDialog));
					timelimitDialog.show();
					StatTracker.trackEvent(activity, "今日团购", "客户端内提示弹窗PV");
					StatTracker.logDuration("click_alert_dialog",
							"home", System.currentTimeMillis(),
							"dialogid=topaypresell&actionid=show", "");
				}
				break;
			// Unrecognised codes are ignored.
			default:
				break;
		}
	}
}
