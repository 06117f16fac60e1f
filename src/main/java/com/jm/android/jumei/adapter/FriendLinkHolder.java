/*
 * Caches the four views of a friend-link row: name, description, download label and icon.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendLinkHolder {
    TextView name;
    TextView description;
    TextView downloadLabel;
    ImageView icon;
}
