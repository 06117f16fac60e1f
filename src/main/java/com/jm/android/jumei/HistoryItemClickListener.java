/*
 * Click handler for one suggestion row. It sets the tapped word as the activity's keyword, moves
 * it to the front of the search history, saves the history to preferences and starts the search.
 */
package com.jm.android.jumei;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {


    final String word;
	final SearchHistoryAdapter2 adapter;
	
	HistoryItemClickListener(SearchHistoryAdapter2 adapter,String word){
        this.adapter = adapter;
        this.word=word;
	}

	@Override
	public void onClick(View v) {
		
        adapter.activity.keyword=word;

        // record into sharedpref
        if (adapter.activity.historyItems.contains(adapter.activity.keyword))
            adapter.activity.historyItems.remove(adapter.activity.keyword);
        adapter.activity.historyItems.add(0, adapter.activity.keyword);
        // History is saved as one string with each entry prefixed by "#". For example, [lip, eye]
        // becomes "#lip#eye", and an empty list becomes "".
        String history = ""; 
        for(int i = 0; i < adapter.activity.historyItems.size(); i ++) {
            history += "#" + adapter.activity.historyItems.get(i);
        }
        adapter.activity.prefs.edit()
                .putString("history", history)
                .commit();
        
        //Search function
        adapter.activity.openSearch(adapter.activity.keyword);
	}

}
