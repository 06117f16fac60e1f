/*
 * Handles taps on the brand filter list of BrandDiscountDetailActivity by toggling the tapped
 * ReminderConfig in activity.brandOptions. It then pushes the first selected option to the
 * activity under filter group 1 and redraws brandFilterAdapter from the same list. brandOptions,
 * isRefreshing and the adapter are activity state shared with the other filter listeners.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class BrandFilterItemClickListener2 implements AdapterView.OnItemClickListener {
	final BrandDiscountDetailActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        // The view must be an UnableQuickClickLinearLayout or the cast throws. A tap it reports as
        // too quick is ignored, as is any tap while the activity is refreshing.
        if (!((UnableQuickClickLinearLayout)view).isQuickClick())
        {

        if (activity.isRefreshing) return;

        // A position at or past the end of brandOptions is ignored entirely, so the selection and
        // the adapter stay as they were.
        if (position < activity.brandOptions.size())
        {
            ReminderConfig reminderconfig = activity.brandOptions.get(position);
            // The test reduces to "selected and not an all-option": such a tap only deselects it.
            // Tapping an unselected option, or an all-option already selected, selects it and
            // records two analytics events, the second carrying its URL.
            if (reminderconfig.isSelected() && (!reminderconfig.isSelected() || !activity.isAllOption(reminderconfig)))
            {
                if (reminderconfig.isSelected())
                {
                    reminderconfig.setSelected(false);
                }
            } else
            {
                StatTracker.trackEvent(activity, "\u641C\u7D22\u7ED3\u679C\u7B5B\u9009\u9875", "\u7B5B\u9009\u9875\u54C1\u724C\u5B50\u9879\u70B9\u51FB\u91CF");
                StatTracker.trackEvent(activity, "\u641C\u7D22\u7ED3\u679C\u7B5B\u9009\u9875", "\u7B5B\u9009\u9875\u54C1\u724C\u5173\u952E\u8BCD", reminderconfig.getUrl());
                reminderconfig.setSelected(true);
                if (!activity.isAllOption(reminderconfig))
                {
                    // A specific choice clears every other selected option whose name differs;
                    // options sharing the tapped one's name stay selected.
                    for (Iterator j = activity.brandOptions.iterator(); j.hasNext();)
                    {
                        ReminderConfig other = (ReminderConfig)j.next();
                        if (other.isSelected() && !other.getName().equals(reminderconfig.getName()))
                        {
                            other.setSelected(false);
                        }
                    }

                } else
                {
                    // Choosing an all-option clears every selected specific option but leaves any
                    // other all-option selected.
                    for (Iterator k = activity.brandOptions.iterator(); k.hasNext();)
                    {
                        ReminderConfig other = (ReminderConfig)k.next();
                        if (other.isSelected() && !activity.isAllOption(other))
                        {
                            other.setSelected(false);
                        }
                    }

                }
            }
            activity.brandOptions.set(position, reminderconfig);
            // Group 1 is cleared first, then only the first selected option in list order is
            // applied. resetOptionDefault(1) runs when nothing is selected or that first option is
            // not an all-option.
            activity.applyOptionSelection(null, 1);

            boolean flag = false;
            Iterator iterator = activity.brandOptions.iterator();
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
                    activity.applyOptionSelection(option, 1);
                    break;
                }
            } while (true);
            if (!flag)
            {
                activity.resetOptionDefault(1);
            }
            activity.brandFilterAdapter.setItems(activity.brandOptions);
            activity.brandFilterAdapter.notifyDataSetChanged();
            activity.createAnimLayer();
        }
        }
	}

	BrandFilterItemClickListener2(BrandDiscountDetailActivity brandDiscountDetailActivity) {
		activity = brandDiscountDetailActivity;
	}
}
