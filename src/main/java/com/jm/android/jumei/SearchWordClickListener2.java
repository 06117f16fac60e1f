/*
 * Click handler for a word row. It sets the word as the keyword, moves it to the front of the
 * "#"-joined history saved under "history", reloads the history list and opens the search.
 */
package com.jm.android.jumei;

import android.view.View;

class SearchWordClickListener2 implements View.OnClickListener {


    final String word;
	final SearchWordAdapter2 adapter;
	
	SearchWordClickListener2(SearchWordAdapter2 adapter,String word){
        this.adapter = adapter;
        this.word=word;
	}

	@Override
	public void onClick(View v) {
		
        adapter.activity.keyword=word;

        // record into sharedpref
        if (adapter.activity.historyItems.contains(adapter.activity.keyword))
            adapter.activity.historyItems.remove(adapter.activity.keyword);
        // Removing any existing copy first keeps each word once. For example, history [a, b, c]
        // with b tapped becomes [b, a, c] and is saved as "#b#a#c".
        adapter.activity.historyItems.add(0, adapter.activity.keyword);
        String history = ""; 
        for(int i = 0; i < adapter.activity.historyItems.size(); i ++) {
            history += "#" + adapter.activity.historyItems.get(i);
        }
        adapter.activity.prefs.edit()
                .putString("history", history)
                .commit();
        //Search function
        adapter.activity.loadHistory();
        adapter.activity.openSearch(adapter.activity.keyword);
	}

}
