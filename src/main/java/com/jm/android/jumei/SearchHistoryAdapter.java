/*
 * List adapter for search words in ResultAllSearchActivity: each row shows a word, an icon picked
 * by type, and hides its divider when it is last; a row click goes to SearchHistoryClickListener,
 * which reaches the activity through this adapter's activity field.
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

class SearchHistoryAdapter extends BaseAdapter
{
    public SearchHistoryAdapter(ResultAllSearchActivity activity, ArrayList items2, String type2, Context context)
    {
        super();
        this.activity = activity;
        // type and keyword start empty; type is then replaced by type2, which getView compares, so
        // it must not be null.
        type = "";
        keyword = "";
        items = items2;
        type = type2;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        // getItem returns the boxed position, not the word; callers read words from items.
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is ignored, so no row state carries
        // over between positions.
        convertView = inflater.inflate(JumeiLayoutIds.search_word_item, null);
        TextView textView = (TextView)convertView.findViewById(ViewIds.text);
        textView.setText((CharSequence)items.get(position));
        final String word = items.get(position);
        
        final View bottom_line = convertView.findViewById(ViewIds.bottom_line);
        // Only the last row hides its bottom line; for 4 items that is position 3.
        if(position == items.size()-1){
        	bottom_line.setVisibility(View.INVISIBLE);
        }
        
        convertView.findViewById(ViewIds.view).setOnClickListener(new SearchHistoryClickListener(this,word));
        
        ImageView imageView = (ImageView)convertView.findViewById(ViewIds.image);
        // Any type other than "history" gets the recommend icon.
        if(type.equals("history"))
        {
            imageView.setBackgroundResource(DrawableRes.search_history);
        } else
        {
            imageView.setBackgroundResource(DrawableRes.search_recommend);
        }
        
        return convertView;
    }

    ArrayList<String> items;
    String type;
    String keyword;
    final ResultAllSearchActivity activity;
    LayoutInflater inflater;
}
