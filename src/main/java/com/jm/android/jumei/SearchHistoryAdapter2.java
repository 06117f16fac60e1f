/*
 * List adapter that shows each string in items as a suggestion row and gives the row a
 * HistoryItemClickListener that carries that row's word. It keeps a reference to the activity so
 * the listener can reach the activity's history, preferences and search.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SearchHistoryAdapter2 extends BaseAdapter {

    final AllSearchActivity activity;
    ArrayList<String> items;
    LayoutInflater inflater;
	
	public SearchHistoryAdapter2(AllSearchActivity a, ArrayList<String> data, Context c) {
        activity=a;
    	items = data ;
		inflater = (LayoutInflater)c.getSystemService
          	      (Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the string, so callers that need the word must read items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View itemView = inflater.inflate(JumeiLayoutIds.suggestion_all_word_item, null);
             
        
        TextView tv = (TextView)itemView.findViewById(ViewIds.text);
        
        tv.setText(items.get(position));
        final String keyword = items.get(position);
        
        // The listener is attached to the child view with id view rather than to the whole row.
        itemView.findViewById(ViewIds.view).setOnClickListener(new HistoryItemClickListener(this, keyword));
		
		return itemView;
	}

}
