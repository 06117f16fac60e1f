/*
 * Caches the label, icon and letter views of a sub-brand row for reuse through the row's tag.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SubBrandViewHolder{
    TextView label;
    ImageView icon;
    TextView letter;
}
