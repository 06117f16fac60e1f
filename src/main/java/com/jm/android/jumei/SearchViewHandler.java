/*
 * Applies request results to SearchViewActivity and the shared lists on JuMeiBaseActivity. Code
 * 106 carries a PullDownBgHandler whose categories and effects replace categoryList and effectList
 * and are shown; 107 clears the activity's categories plus the shared deal and effect lists; 108
 * carries a PmConfigHandler whose categoryGroupList replaces activityList and feeds setBrandItems.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.PmConfigHandler;
import com.jm.android.jumei.handler.PullDownBgHandler;

import java.util.List;

class SearchViewHandler extends Handler
{
    SearchViewHandler(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
	        // init request failed
	        case 107:
	            // Failure only clears; categoryList and activityList keep their old contents.
	            activity.categories.clear();
	            JuMeiBaseActivity.dealItemsList.clear();
	            JuMeiBaseActivity.effectList.clear();
	            break;

	        // init request succeeded
	        case 106:
	            // Cleared before the check, so a null or empty result leaves categoryList empty
	            // and showCategories is not called.
	            JuMeiBaseActivity.categoryList.clear();
	
	            // obj must be the PullDownBgHandler sent with 106; any other type throws
	            // ClassCastException.
	            List category_items_list = ((PullDownBgHandler)message.obj).categories;
	            if(category_items_list != null && category_items_list.size() > 0)
	            {
	                JuMeiBaseActivity.categoryList.addAll(category_items_list);
	                activity.showCategories(JuMeiBaseActivity.categoryList);
	
	            }
	            // Effects follow the same rule: cleared first, shown only when the new list is
	            // non-empty.
	            JuMeiBaseActivity.effectList.clear();
	            List effectList = ((PullDownBgHandler)message.obj).effects;
	            if(effectList != null && effectList.size() > 0)
	            {
	            	JuMeiBaseActivity.effectList.addAll(effectList);
	            	activity.showEffectItems(JuMeiBaseActivity.effectList);
	            }
            
            break;

        case 108:
	            activity.categories.clear();
	            // obj must be a PmConfigHandler. The activies list is cleared before it is
	            // refilled, as is the activity's categories list.
	            JuMeiBaseActivity.activityList.clear();
	            List activeLists = ((PmConfigHandler)message.obj).categoryGroupList;
	            if(activeLists != null && activeLists.size() > 0)
	            {
	            	JuMeiBaseActivity.activityList.addAll(activeLists);
	                activity.setBrandItems(JuMeiBaseActivity.activityList);
	            }
        }
    }

    final SearchViewActivity activity;
}
