/*
 * List adapter for suggested search words in ResultAllSearchActivity: each row shows a word with
 * the recommend icon, hides its divider when it is last, and hands clicks on the row's view to
 * SearchWordClickListener with that word.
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

class SearchWordAdapter extends BaseAdapter
{
    public SearchWordAdapter(ResultAllSearchActivity activity, ArrayList items, Context context)
    {
        super();
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
      // getItem and getItemId both return the position; the word itself is read from items.
      return position;
    }

    public long getItemId(int position)
    {
       return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	// A fresh row is inflated on every call and convertView is ignored, so divider visibility
    	// never carries over from another position.
    	convertView = inflater.inflate(JumeiLayoutIds.search_word_item, null);
        TextView textView = (TextView)convertView.findViewById(ViewIds.text);
        textView.setText(items.get(position));
        
	   ImageView imageView = (ImageView) convertView.findViewById(ViewIds.image);
	   imageView.setBackgroundResource(DrawableRes.search_recommend);
	   
	   View bottom_line = convertView.findViewById(ViewIds.bottom_line);
   	// For 3 items, only position 2 hides its bottom line.
   	if(position == items.size() -1 ){
   		bottom_line.setVisibility(View.INVISIBLE);
   	} 
   	
	   String word = items.get(position);
	   convertView.findViewById(ViewIds.view).setOnClickListener(new SearchWordClickListener(this,word));
        
        return convertView;
    }
    
    ArrayList<String> items;
    final ResultAllSearchActivity activity;
    LayoutInflater inflater;
}
