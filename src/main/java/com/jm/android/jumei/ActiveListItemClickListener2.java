/*
 * Toggles one entry of the activity's effect filter choices when a list row is tapped, then pushes
 * the new selection to the activity and redraws the list. Picking a specific effect clears the
 * other selected entries, and picking the "all" entry clears every non-"all" entry. Tapping a
 * selected specific effect unselects it. Afterwards the activity's selection is reset with
 * applySelection(null, 3), the first selected entry is applied, the adapter is refreshed and the
 * filter panel is toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

class ActiveListItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

	final ActiveListActivity activity;
	
	ActiveListItemClickListener2(ActiveListActivity activity) {
		this.activity = activity;
	}
	
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Rows must be UnableQuickClickLinearLayout or the cast throws. A tap that the row flags
    	// as a quick repeat is dropped, and so is any tap while the activity is loading.
    	if(((UnableQuickClickLinearLayout)view).isQuickClick())
    		return;
    	if (activity.isLoading) {
    		return;
    	}

    	boolean isSelectedAll = false;
    	ReminderConfig reminderConfig = activity.effectChoices.get(position);

    	// Traced: an unselected entry keeps true and becomes selected. A selected specific effect
    	// gives !true || !isAll = true, so it flips to false and is unselected. A selected "all"
    	// entry gives false, so it stays true and cannot be tapped off.
    	boolean isItemSelected = true;
    	if (reminderConfig.isSelected()) {
    		isItemSelected = reminderConfig.isSelected();
    		
			if (!isItemSelected || (isItemSelected && !activity.isAllOption(reminderConfig))) {
				isItemSelected = !isItemSelected;
			}
		}

		if (isItemSelected) {
			StatTracker.trackEvent(activity,"搜索结果筛选页","筛选页功效子项点击量");
			StatTracker.trackEvent(activity,"搜索结果筛选页", "筛选页功效关键词", reminderConfig.getUrl());
			reminderConfig.setSelected(true);


			// Other entries are matched by name, so an entry with the same name as the tapped one
			// keeps its selection.
			if (!activity.isAllOption(reminderConfig)) {
				// 取消选中其余选项
				for (ReminderConfig anotherConfig : activity.effectChoices) {
					if (anotherConfig.isSelected() && !anotherConfig.getName().equals(reminderConfig.getName())) {
						anotherConfig.setSelected	(false);
					}
				}

			} else {
				// 取消选中“全部”以外的选项
				for (ReminderConfig anotherConfig : activity.effectChoices) {
					if (anotherConfig.isSelected() && !activity.isAllOption(anotherConfig)) {
						anotherConfig.setSelected(false);
					}
				}

			}
		} else {
			reminderConfig.setSelected(false);
		}

    	activity.effectChoices.set(position, reminderConfig);

    	// 先重置选中项
    	activity.applySelection(null, 3);

		// Only the first selected entry is applied. isSelectedAll records whether it is the "all"
		// option and stays false when nothing is selected.
		for (ReminderConfig anotherConfig : activity.effectChoices) {
			if (anotherConfig.isSelected()) {
				isSelectedAll = activity.isAllOption(anotherConfig);

				activity.applySelection(anotherConfig, 3);

				break;
			}
		}
    	// resetSelection(3) therefore runs both when no entry is selected and when the first
    	// selected entry is a specific effect.
    	if (!isSelectedAll) {
			activity.resetSelection(3);	
    	}

    	activity.effectAdapter.setItems(activity.effectChoices);
		activity.effectAdapter.notifyDataSetChanged();

    	activity.toggleFilterPanel();
    	
		return;
    }

	
}
