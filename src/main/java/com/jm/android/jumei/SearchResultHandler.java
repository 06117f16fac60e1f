/*
 * Applies search outcomes posted to ResultAllSearchActivity's handler. 555 shows the suggestions
 * of activity.suggestionHandler, 666 and 888 reduce the list to the single defaultText entry, 777
 * rebuilds the static resultList from hot words, and 444 sizes the list for zero rows. Cases 555
 * and 666 rebuild SearchWordAdapter and size the list for 47.5 dp rows.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

class SearchResultHandler extends Handler {
	final ResultAllSearchActivity activity;

	SearchResultHandler(ResultAllSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 555:
				activity.suggestionList = activity.suggestionHandler.suggestions;
				activity.clearHistoryButton.setVisibility(View.GONE);
				activity.searchAdapter = new SearchWordAdapter(activity, activity.suggestionList, activity.appContext);
				activity.listView.setAdapter(activity.searchAdapter);
				activity.updateListHeight(activity.listView, activity.displayMetrics, activity.suggestionList.size(),
						NetworkUtils.dip2px(activity, 47.5F));
				break;
				
			case 777:
				// resultList is static, so every instance shares it. It is cleared even when no
				// hot words arrived, which leaves it empty.
				ResultAllSearchActivity.resultList.clear();
				ArrayList<String> hotWords = activity.hotWordsHandler.words;
				if ((hotWords != null) && (hotWords.size() > 0)) {
					for (int i = 0; i < hotWords.size(); i++) {
						AdItem item = new AdItem();
						item.keyword = hotWords.get(i);
						ResultAllSearchActivity.resultList.add(item);
					}
				}
				break;

			case 666:
				activity.suggestionList = activity.suggestionHandler.suggestions;
				// suggestionList and suggestionHandler.suggestions are the same list object here,
				// so clearing it empties the handler's list as well, leaving only defaultText.
				activity.suggestionList.clear();
				activity.suggestionList.add(activity.defaultText);
				activity.clearHistoryButton.setVisibility(View.GONE);
				activity.searchAdapter = new SearchWordAdapter(activity, activity.suggestionList, activity.appContext);
				activity.listView.setAdapter(activity.searchAdapter);
				activity.updateListHeight(activity.listView, activity.displayMetrics, activity.suggestionList.size(),
						NetworkUtils.dip2px(activity, 47.5F));
				break;
				
			case 888:
				// The same aliasing applies to hotWordsHandler.words, which keeps only defaultText
				// after this case.
				activity.suggestionList = activity.hotWordsHandler.words;
				activity.suggestionList.clear();
				activity.suggestionList.add(activity.defaultText);
				activity.clearHistoryButton.setVisibility(View.GONE);
				break;
			
			case 444:
				activity.updateListHeight(activity.listView, activity.displayMetrics, 0,
						NetworkUtils.dip2px(activity, 47.5F));
				break;
		}

	}
}
