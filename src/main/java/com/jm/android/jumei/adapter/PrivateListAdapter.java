/*
 * Lists ActivityInfo entries as rows showing name, code and a start time, with an optional line
 * about early entry. Row views are reused through PrivateItemHolder tags. The copy and goto
 * buttons send their clicks to the activity, which reads the row's code or whole ActivityInfo from
 * the button tag. The constructor ignores a null activity and then leaves privileges null.
 */
package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ActivityInfo;
import com.jm.android.jumei.tools.TimeFormatter;

import java.util.List;

public class PrivateListAdapter extends BaseAdapter {
    
    private JuMeiBaseActivity activity = null;
    private List<ActivityInfo> privileges = null;;
    
    public PrivateListAdapter(JuMeiBaseActivity activity, List<ActivityInfo> privileges) {
        if (activity != null) {
            this.activity = activity;
            this.privileges = privileges;
        }
    }

    @Override
    public int getCount() {
        // Throws if privileges is null, so a non-null activity and list must be passed to the
        // constructor.
        return privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateItemHolder holder = null;
        
        if (convertView == null) {
            holder = new PrivateItemHolder();
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = activity.getLayoutInflater().inflate(JumeiLayoutIds.private_list_item, parent, false);
            
            holder.name = (TextView) convertView.findViewById(ViewIds.private_name);
            holder.code = (TextView) convertView.findViewById(ViewIds.private_code);
            holder.copyButton = (TextView) convertView.findViewById(ViewIds.private_copy);
            holder.startTime = (TextView) convertView.findViewById(ViewIds.private_start_time);
            holder.privilege = (TextView) convertView.findViewById(ViewIds.private_privilege);
            holder.gotoButton = (TextView) convertView.findViewById(ViewIds.private_goto);
            
            convertView.setTag(holder);
        }else{
            holder = (PrivateItemHolder) convertView.getTag();
        }
        
        ActivityInfo item = privileges.get(position);
        holder.name.setText(item.activityName);
        holder.code.setText(item.code);
        // An empty or "0" earlyAccessTime means no early entry: the regular start time is shown
        // and the privilege line is hidden.
        if (!TextUtils.isEmpty(item.earlyAccessTime) && !"0".equals(item.earlyAccessTime)) {
            // The early-access time replaces the regular start time on screen.
            holder.startTime.setText(TimeFormatter.formatTime(item.earlyAccessTime));
            // An empty gap text from TimeFormatter hides the privilege line. Otherwise, for a gap
            // of 30, the line says early entry is allowed 30 minutes ahead.
            if (!TextUtils.isEmpty(TimeFormatter.formatMinutesBetween(item.startTime, item.earlyAccessTime))){
                holder.privilege.setText("已享有提前" + TimeFormatter.formatMinutesBetween(item.startTime, item.earlyAccessTime) + "分钟进入专场的权利");
                holder.privilege.setVisibility(View.VISIBLE);
            }else{
                holder.privilege.setVisibility(View.GONE);
            }
        }else{
            holder.startTime.setText(TimeFormatter.formatTime(item.startTime));
            holder.privilege.setVisibility(View.GONE);
        }
        // Tags carry per-row data for the shared activity listener: the code string for copy and
        // the whole ActivityInfo for goto.
        holder.copyButton.setTag(item.code);
        holder.copyButton.setOnClickListener(activity);
        holder.gotoButton.setTag(item);
        holder.gotoButton.setOnClickListener(activity);
        return convertView;
    }
}
