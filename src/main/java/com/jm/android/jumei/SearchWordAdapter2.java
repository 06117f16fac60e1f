/*
 * List adapter for search words, showing either history or recommendations depending on type. Each
 * row shows its word, hides the bottom divider on the last row, and gets a
 * SearchWordClickListener2 that records the word and runs the search.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class SearchWordAdapter2 extends BaseAdapter {

    final AllSearchActivity activity;
    ArrayList<String> items;
    String type = "";
	String title = "";
    LayoutInflater inflater;
	
	public SearchWordAdapter2(AllSearchActivity a, ArrayList<String> data, String type, Context c) {
        activity=a;
    	items = data ;
    	this.type = type;
		inflater = (LayoutInflater)c.getSystemService
          	      (Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the word. The words live in items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View itemView = inflater.inflate(JumeiLayoutIds.search_all_word_item, null);
             
        
        TextView tv = (TextView)itemView.findViewById(ViewIds.text);
        

		tv.setText(items.get(position));
        final String keyword = items.get(position);

        View line = itemView.findViewById(ViewIds.bottom_line);
			// With 5 items, only position 4 hides its divider. The other rows are freshly
			// inflated, so they keep the layout's default visibility.
			if (position == items.size() - 1) {
				line.setVisibility(View.INVISIBLE);
			}
			itemView.findViewById(ViewIds.view).setOnClickListener(new SearchWordClickListener2(this, keyword));

        
        ImageView iv = (ImageView)itemView.findViewById(ViewIds.image);

			// The type "history" selects the history icon. Any other value selects the recommend
			// icon.
			if (type.equals("history")) {
				iv.setBackgroundResource(DrawableRes.search_history);
			} else {
				iv.setBackgroundResource(DrawableRes.search_recommend);
			}


		return itemView;
	}

}
