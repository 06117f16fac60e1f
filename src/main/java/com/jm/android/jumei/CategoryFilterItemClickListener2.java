/*
 * Handles taps on the category filter list of BrandDiscountDetailActivity, toggling the tapped
 * entry of activity.categoryOptions. The first selected option is then sent to the activity under
 * filter group 2, and categoryFilterAdapter is redrawn from the same list. The selection rules
 * match the brand, effect and price listeners; only the list, adapter, group number and analytics
 * labels differ.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class CategoryFilterItemClickListener2 implements AdapterView.OnItemClickListener {
	final BrandDiscountDetailActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        // The cast requires an UnableQuickClickLinearLayout row. Quick repeat taps and taps during
        // a refresh return without touching the selection.
        if (!((UnableQuickClickLinearLayout)view).isQuickClick())
        {

        if (activity.isRefreshing) return;

        // There is no bounds check here, so position must be a valid index into categoryOptions.
        ReminderConfig reminderconfig = activity.categoryOptions.get(position);
        // Effectively "selected and not an all-option": that case just deselects. Otherwise the
        // option becomes selected and two analytics events are sent, the second with its URL.
        if (reminderconfig.isSelected() && (!reminderconfig.isSelected() || !activity.isAllOption(reminderconfig)))
        {
            if (reminderconfig.isSelected())
            {
                reminderconfig.setSelected(false);
            }
        } else
        {
            StatTracker.trackEvent(activity, "\u641C\u7D22\u7ED3\u679C\u7B5B\u9009\u9875", "\u7B5B\u9009\u9875\u5206\u7C7B\u5B50\u9879\u70B9\u51FB\u91CF");
            StatTracker.trackEvent(activity, "\u641C\u7D22\u7ED3\u679C\u7B5B\u9009\u9875", "\u7B5B\u9009\u9875\u5206\u7C7B\u5173\u952E\u8BCD", reminderconfig.getUrl());
            reminderconfig.setSelected(true);
            if (!activity.isAllOption(reminderconfig))
            {
                // A specific choice keeps the list to one name by clearing selected options with a
                // different name.
                for (Iterator j = activity.categoryOptions.iterator(); j.hasNext();)
                {
                    ReminderConfig other = (ReminderConfig)j.next();
                    if (other.isSelected() && !other.getName().equals(reminderconfig.getName()))
                    {
                        other.setSelected(false);
                    }
                }

            } else
            {
                // An all-option clears the specific options; all-options themselves are left as
                // they are.
                for (Iterator k = activity.categoryOptions.iterator(); k.hasNext();)
                {
                    ReminderConfig other = (ReminderConfig)k.next();
                    if (other.isSelected() && !activity.isAllOption(other))
                    {
                        other.setSelected(false);
                    }
                }

            }
        }
        activity.categoryOptions.set(position, reminderconfig);
        // Passing null clears group 2 before the loop applies the first selected option found.
        // When no option is selected, or the first one is not an all-option, flag stays false and
        // the group's default is reset.
        activity.applyOptionSelection(null, 2);

        boolean flag = false;
        Iterator iterator = activity.categoryOptions.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            ReminderConfig option = (ReminderConfig)iterator.next();
            if (option.isSelected())
            {
                flag = activity.isAllOption(option);
                activity.applyOptionSelection(option, 2);
                break;
            }
        } while (true);
        if (!flag)
        {
            activity.resetOptionDefault(2);
        }
        // The adapter gets the same list object back and is told to redraw, so the new selection
        // states become visible.
        activity.categoryFilterAdapter.setItems(activity.categoryOptions);
        activity.categoryFilterAdapter.notifyDataSetChanged();
        activity.createAnimLayer();
        }
	}

	CategoryFilterItemClickListener2(BrandDiscountDetailActivity brandDiscountDetailActivity) {
		activity = brandDiscountDetailActivity;
	}
}
