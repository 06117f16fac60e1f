/*
 * Caches the one text view of a recycled guess-like row.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

class GuessLikeViewHolder {

	TextView nameView;

}
