package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.net.NetworkUtils;

class SearchResultHandler2 extends Handler {
	
	final AllSearchActivity a;

    SearchResultHandler2(AllSearchActivity a){
        this.a=a;
    }
    @Override
    public void handleMessage(Message msg) {
    	
    	switch (msg.what) {
    	
    	case 555: //Put search suggestion onto result screen
    		
    		// The adapter is rebuilt for each result. applyListHeight gets the row count and a
    		// 47.5dp row height.
    		a.suggestionList = a.suggestionHandler.suggestions;
    		a.clearHistoryButton.setVisibility(View.GONE);
    		a.wordAdapter = new SearchHistoryAdapter2(a, a.suggestionList, a.appContext);
    		a.historyList.setAdapter(a.wordAdapter);
    		
    		AllSearchActivity.applyListHeight(a, a.historyList, a.displayMetrics2, a.suggestionList.size(), NetworkUtils.dip2px(a, 47.5f));
    		
    		break;
    	
    	case 666: //Put error message onto result screen
    		
    		// This reuses the suggestion list object. It is cleared and holds only pageTag,
    		// which shows as a single row.
    		a.suggestionList = a.suggestionHandler.suggestions;
    		a.suggestionList.clear();
    		a.suggestionList.add(a.pageTag);
    		a.clearHistoryButton.setVisibility(View.GONE);
    		a.wordAdapter = new SearchHistoryAdapter2(a, a.suggestionList, a.appContext);
    		a.historyList.setAdapter(a.wordAdapter);
    		AllSearchActivity.applyListHeight(a, a.historyList, a.displayMetrics2, a.suggestionList.size(), NetworkUtils.dip2px(a, 47.5f));
    		
    		break;
    	}
    }
}
