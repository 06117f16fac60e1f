package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

/**
 * Handles taps in the price filter list, which is group 4. At most one non-"all" option stays
 * selected.
 */
class PriceFilterItemClickListener2 implements AdapterView.OnItemClickListener {
	final BrandDiscountDetailActivity activity;

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
        // The view must be an UnableQuickClickLinearLayout or the cast throws. Quick clicks are
        // ignored.
        if (!((UnableQuickClickLinearLayout)view).isQuickClick())
        {

        if (activity.isRefreshing) return;

        // There is no bounds check here, so i must be a valid index into priceOptions.
        ReminderConfig reminderconfig = (ReminderConfig)activity.priceOptions.get(i);
        // A selected non-"all" option is toggled off. Otherwise the option is selected and
        // tracked, even an "all" option that is already selected.
        if (reminderconfig.isSelected() && (!reminderconfig.isSelected() || !activity.isAllOption(reminderconfig)))
        {
            if (reminderconfig.isSelected())
            {
                reminderconfig.setSelected(false);
            }
        } else
        {
            StatTracker.trackEvent(activity, "\u641C\u7D22\u7ED3\u679C\u7B5B\u9009\u9875", "\u7B5B\u9009\u9875\u4EF7\u683C\u5B50\u9879\u70B9\u51FB\u91CF");
            StatTracker.trackEvent(activity, "\u641C\u7D22\u7ED3\u679C\u7B5B\u9009\u9875", "\u7B5B\u9009\u9875\u4EF7\u683C\u5173\u952E\u8BCD", reminderconfig.getUrl());
            reminderconfig.setSelected(true);
            if (!activity.isAllOption(reminderconfig))
            {
                for (Iterator j = activity.priceOptions.iterator(); j.hasNext();)
                {
                    ReminderConfig reminderconfig4 = (ReminderConfig)j.next();
                    // Deselection compares names, so options sharing the tapped option's name stay
                    // selected.
                    if (reminderconfig4.isSelected() && !reminderconfig4.getName().equals(reminderconfig.getName()))
                    {
                        reminderconfig4.setSelected(false);
                    }
                }

            } else
            {
                for (Iterator k = activity.priceOptions.iterator(); k.hasNext();)
                {
                    ReminderConfig reminderconfig3 = (ReminderConfig)k.next();
                    if (reminderconfig3.isSelected() && !activity.isAllOption(reminderconfig3))
                    {
                        reminderconfig3.setSelected(false);
                    }
                }

            }
        }
        activity.priceOptions.set(i, reminderconfig);
        // Only the first selected option is applied. With none selected, or with "all" first,
        // group 4 is reset to its default.
        activity.applyOptionSelection(null, 4);

        boolean flag = false;
        Iterator l1 = activity.priceOptions.iterator();
        do
        {
            if (!l1.hasNext())
            {
                break;
            }
            ReminderConfig reminderconfig2 = (ReminderConfig)l1.next();
            if (reminderconfig2.isSelected())
            {
                flag = activity.isAllOption(reminderconfig2);
                activity.applyOptionSelection(reminderconfig2, 4);
                break;
            }
        } while (true);
        if (!flag)
        {
            activity.resetOptionDefault(4);
        }
        activity.priceFilterAdapter.setItems(activity.priceOptions);
        activity.priceFilterAdapter.notifyDataSetChanged();
        activity.createAnimLayer();

        }

	}

	PriceFilterItemClickListener2(BrandDiscountDetailActivity brandDiscountDetailActivity) {
		activity = brandDiscountDetailActivity;
	}
}
