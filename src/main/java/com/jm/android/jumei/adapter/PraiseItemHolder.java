/*
 * Caches the views of one praise row, filled in PraiseListAdapter.getView.
 */
package com.jm.android.jumei.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

public class PraiseItemHolder {
    TextView title;
    TextView valuable;
    TextView contentAbstract;
    TextView nickname;
    RatingBar rating;
}
