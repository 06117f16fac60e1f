/*
 * When a history word is tapped, moves it to the front of the activity's history list, saves the
 * list as one "#"-joined string, reloads history and opens results for it.
 */
package com.jm.android.jumei;

import android.view.View;

class SearchHistoryClickListener implements android.view.View.OnClickListener
{
    SearchHistoryClickListener(SearchHistoryAdapter adapter, String word)
    {
        this.adapter = adapter;
        this.word = word;
    }

    public void onClick(View v)
    {
        adapter.activity.keyword = word;
        // Removing first keeps each word once; for example tapping b in [a, b, c] gives [b, a, c].
        if(adapter.activity.historyList.contains(adapter.activity.keyword))
        {
            adapter.activity.historyList.remove(adapter.activity.keyword);
        }
        adapter.activity.historyList.add(0, adapter.activity.keyword);
        String history = "";
        for(int i = 0; i < adapter.activity.historyList.size(); i++)
        {
            // Each entry gets a leading "#", so [b, a] is stored as "#b#a".
            history = history + "#" + adapter.activity.historyList.get(i);
        }

        adapter.activity.searchPrefs.edit().putString("history", history).commit();
        adapter.activity.loadHistory();
        adapter.activity.openSearchResult(adapter.activity.keyword, adapter.activity.cardContent);
    }

    final String word;
    final SearchHistoryAdapter adapter;
}
