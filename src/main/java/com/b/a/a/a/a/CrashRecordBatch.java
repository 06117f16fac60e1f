/*
 * Collects crash records in a list bounded by a configured limit and serializes them as one JSON
 * array, one element per record. The limit is read from PerfCounters once, at construction. A
 * configured zero becomes a default limit of 100.
 */
package com.b.a.a.a.a;

import com.b.a.a.json.JsonArray;
import com.b.a.a.k.PerfCounters;
import com.b.a.a.logging.Logger;
import com.b.a.a.logging.LoggerFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CrashRecordBatch extends JsonArray
{
  private static final Logger log = LoggerFactory.getLogger();
  private int maxRecords;
  private List<CrashRecord> records;

  public CrashRecordBatch()
  {
    this.maxRecords = PerfCounters.getInstance().getMaxRecords();
    if (this.maxRecords > 0)
      this.records = new LinkedList();
    // Zero means no limit was configured; fall back to the default
    if (this.maxRecords == 0)
    {
      this.maxRecords = 100;
      this.records = new LinkedList();
    }
  }

  @Override
  public com.google.gson.JsonArray toPayload()
  {
    com.google.gson.JsonArray payload = new com.google.gson.JsonArray();
    // The loop runs over a copy taken here, so changes to records during the loop do not affect
    // it.
    LinkedList snapshot = new LinkedList(this.records);
    Iterator iterator = snapshot.iterator();
    while (iterator.hasNext())
    {
      CrashRecord record = (CrashRecord)iterator.next();
      // Each element is the record's own toJson() output, in list order.
      payload.add(record.toJson());
    }
    return payload;
  }
}
