/*
 * Main-thread handler for JuMeiProject that dispatches on message.what and ignores every message
 * once project.destroyed is set. Codes 0 to 2 come from InterceptAdLoader, 10 from ReadyWaiter, 11
 * from StartupWaiter, and 106 and 107 from PullDownInitTask. Code 106 rebuilds the static lists on
 * JuMeiBaseActivity from a PullDownBgHandler.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.CategoryGroup;
import com.jm.android.jumei.pojo.NamedItem;
import com.jm.android.cache.PageCache;

import java.util.ArrayList;
import java.util.List;

class ProjectMessageHandler extends Handler {
	final JuMeiProject project;

	ProjectMessageHandler(JuMeiProject project) {
		this.project = project;
	}

	public void handleMessage(Message message) {
		if (!this.project.destroyed) {
			switch (message.what) {
			case 0:
				this.project.showInterceptAd(message);
				break;
			case 1:
			case 2:
				this.project.adsSkipped = true;
				break;
			case 5:
				// Only a null or empty cachedPostcode is replaced with a fixed failure text; an
				// existing value is kept.
				if (this.project.cachedPostcode == null || "".equals(this.project.cachedPostcode)) {
					this.project.cachedPostcode = "获取数据失败！";
				}
				break;
			case 10:
				this.project.handleExit(10);
				break;
			case 11:
				this.project.handleExit(11);
				break;
			case 106:
				JuMeiBaseActivity.dealItemsList.clear();
				PullDownBgHandler pullDownBgHandler = (PullDownBgHandler) message.obj;
				// A null handler or null brands skips the whole rebuild, although dealItemsList
				// has already been cleared above.
				if (pullDownBgHandler != null && pullDownBgHandler.brands != null) {
					PageCache.getInstance()
							.setTimestamps( pullDownBgHandler.forceRefreshTimes);
					ArrayList<CategoryGroup> groups = pullDownBgHandler.brands;
					// Each group adds a header BaseItem named by the group title to dealItemsList,
					// followed by its items; the same items are also appended to project.adList.
					for (CategoryGroup itemCategory : groups) {
						BaseItem selectableItem = new BaseItem();
						selectableItem.name = itemCategory.title;
						JuMeiBaseActivity.dealItemsList.add(selectableItem);
						JuMeiBaseActivity.dealItemsList.addAll(itemCategory
								.getItems());
						this.project.adList.addAll(itemCategory.getItems());
						for (int j = 0; j < itemCategory.getItems().size(); j++) {
							// The first item of a group is tagged with the title as it is, the
							// rest with its lowercase form; a title "Ab" with three items gives
							// tags "Ab", "ab", "ab".
							if (j == 0) {
								((NamedItem) itemCategory.getItems().get(j))
										.setTag(itemCategory.title);
							} else {
								((NamedItem) itemCategory.getItems().get(j))
										.setTag(itemCategory.title
												.toLowerCase());
							}
						}
					}
					ArrayList<String> hotBrands = pullDownBgHandler.hotBrandList;
					ArrayList<BaseItem> hotItems = new ArrayList<BaseItem>();
					// At most the first six entries of hotBrandList are used; a null list
					// adds none.
					for (int i = 0; hotBrands != null && i < hotBrands.size() && i < 6; i++) {
						BaseItem hotItem = new BaseItem();
						hotItem.label = hotBrands.get(i);
						hotItem.selected = true;
						// Every group is scanned, and the last item whose name equals the hot
						// brand label sets description to its code; with no match, description
						// keeps its default.
						for (CategoryGroup itemCategory : groups) {
							for (int j = 0; j < itemCategory.getItems().size(); j++) {
								if (hotItem.label
										.equals(((NamedItem) itemCategory
												.getItems().get(j)).getName())) {
									hotItem.description = ((NamedItem) itemCategory
											.getItems().get(j)).getCode();
								}
							}
						}
						hotItems.add(hotItem);
						// selectedItems is never cleared here, so each 106 message appends up to
						// six more entries.
						JuMeiBaseActivity.selectedItems.add(hotItem);
					}
					// effectList and categoryList are replaced wholesale; a null source list
					// leaves them empty.
					JuMeiBaseActivity.effectList.clear();
					List<PullDownBgHandler.Effect> effects = pullDownBgHandler.effects;
					if (effects != null) {
						JuMeiBaseActivity.effectList.addAll(effects);
					}
					JuMeiBaseActivity.categoryList.clear();
					List<PullDownBgHandler.Category> categoryGroups = pullDownBgHandler.categories;
					if (categoryGroups != null) {
						JuMeiBaseActivity.categoryList.addAll(categoryGroups);
					}
					JuMeiBaseActivity.bannerList.clear();
					JuMeiBaseActivity.bannerList.addAll(pullDownBgHandler.userCenterItems);
				}
				break;
			case 107:
				JuMeiBaseActivity.dealItemsList.clear();
				JuMeiBaseActivity.productItemsList.clear();
				// 107 also clears productItemsList, which 106 never touches.
				JuMeiBaseActivity.effectList.clear();
				break;
			case 88888:
				this.project.initServices();
				break;
			case 99999:
				JuMeiProject.showEnvironmentDialog( this.project, 
						                            this.project.uiHandler );
				break;
			default:
				break;
			}
		}
	}
}
