package com.b.a.a.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The view records of the current window, in the order they were added.
 */
public class ViewTracker {

    private final List<ViewRecord> records = new ArrayList<ViewRecord>();

    public synchronized void add(ViewRecord record) {
        records.add(record);
    }

    public synchronized void clear() {
        records.clear();
    }

    public synchronized boolean hasRecords() {
        return !records.isEmpty();
    }

    /**
     * A copy, so callers may iterate while records are added.
     */
    public synchronized List<ViewRecord> getRecords() {
        return new ArrayList<ViewRecord>(records);
    }
}
