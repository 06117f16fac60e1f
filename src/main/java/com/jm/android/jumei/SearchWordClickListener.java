/*
 * Records a tapped suggestion as the newest history entry and opens results for it; works like
 * SearchHistoryClickListener except that loadHistory is not called.
 */
package com.jm.android.jumei;

import android.view.View;

class SearchWordClickListener implements android.view.View.OnClickListener
{
    SearchWordClickListener(SearchWordAdapter adapter, String word)
    {
        this.adapter = adapter;
        this.word = word;
    }

    public void onClick(View v)
    {
        adapter.activity.keyword = word;
        // Removing before inserting keeps each word once; tapping c with [a, b] gives [c, a, b].
        if(adapter.activity.historyList.contains(adapter.activity.keyword))
        {
            adapter.activity.historyList.remove(adapter.activity.keyword);
        }
        adapter.activity.historyList.add(0, adapter.activity.keyword);
        String history = "";
        for(int i = 0; i < adapter.activity.historyList.size(); i++)
        {
            // Each entry gets a leading "#", so [c, a, b] is stored as "#c#a#b".
            history = history + "#" + adapter.activity.historyList.get(i);
        }

        // commit writes synchronously, so the saved history is in place before the results screen
        // opens.
        adapter.activity.searchPrefs.edit().putString("history", history).commit();
        adapter.activity.openSearchResult(adapter.activity.keyword, adapter.activity.cardContent);
    }

    final String word;
    final SearchWordAdapter adapter;
}
