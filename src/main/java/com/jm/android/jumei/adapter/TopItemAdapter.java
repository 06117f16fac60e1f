/*
 * Supplies one image row per AdItem for a list of top items, reusing inflated rows through an
 * ImageHolder tag. A reused row first gets the placeholder background. The item image loads
 * through the activity only under the child-count condition below, so other bind calls keep the
 * placeholder.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.pojo.AdItem;

import java.util.List;

public class TopItemAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private List<AdItem> items;
    private JuMeiBaseActivity activity;

    public TopItemAdapter(JuMeiBaseActivity activity, List<AdItem> items) {
        super(activity, JumeiLayoutIds.jumei_mall_top1_item);
        this.items = items;
        this.activity = activity;
        inflater= LayoutInflater.from(activity);
        
        if (this.items.size() == 0) {
        }
    }
    
    @Override
    public int getCount() {
        // Unlike GalleryAdapter, the count is the real list size, so positions do not wrap.
        return items.size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.jumei_mall_top1_item, parent, false);
            holder = new ImageHolder(this);
            holder.image = (ImageView) convertView.findViewById(ViewIds.jumei_mall_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
            // Every reused row gets the placeholder background before any new load is tried.
            holder.image.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.zhanweitu));
        }
        if (items.size() != 0) {
            // The image loads only when the position counted from the first visible row equals the
            // parent's current child count, for example row 2 with two children attached. Other calls keep the placeholder.
            int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
            if (parent.getChildCount() == position - first) {
                        activity.inflateImageSimple(items.get(position).imageUrl, holder.image, false);
            }
        }
        return convertView;
    }
}
