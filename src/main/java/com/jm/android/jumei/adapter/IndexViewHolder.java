/*
 * Caches the label view of an index header row for reuse.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

public class IndexViewHolder {
	public TextView indexName;
}
