/*
 * Filter for AutoCompleteAdapter that ignores the typed text and returns the adapter's current
 * suggestions list. Android runs performFiltering on a worker thread and publishResults on the UI
 * thread.
 */
package com.jm.android.jumei.adapter;

import android.widget.Filter;

import java.util.ArrayList;

class AutoCompleteFilter extends Filter {

    final AutoCompleteAdapter adapter;
    
    AutoCompleteFilter(final AutoCompleteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charseq) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null list is replaced with an empty one, so count is 0 rather than a null dereference.
        if (adapter.suggestions == null) {
            adapter.suggestions = new ArrayList<String>();
        }
        filterResults.values = adapter.suggestions;
        filterResults.count = adapter.suggestions.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charseq,
            Filter.FilterResults filterResults) {
        // Any result refreshes the rows; a count of zero marks the data set invalid instead.
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
