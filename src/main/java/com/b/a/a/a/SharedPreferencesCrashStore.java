/*
 * Keeps pending crash reports in the private preferences file "NBSCrashStore", one string entry
 * per crash, keyed by its timestamp and holding its JSON payload. Writes and the bulk read lock on
 * the store instance. Before a save, the smallest key is evicted while five or more entries exist,
 * so each save leaves at most five. TimestampComparator finds that smallest key by plain string
 * order.
 */
package com.b.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.a.a.a.CrashRecord;
import com.b.a.a.logging.Logger;
import com.b.a.a.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharedPreferencesCrashStore
  implements CrashStore
{
  private static final Logger log = LoggerFactory.getLogger();
  private Context context;

  public SharedPreferencesCrashStore(Context context)
  {
    this.context = context;
  }

  @Override
  public void saveCrash(CrashRecord record)
  {
    // The eviction loop calls deleteCrash(), which re-enters this same monitor. That works because
    // Java locks are reentrant.
    synchronized (this)
    {
      SharedPreferences.Editor editor = this.context.getSharedPreferences("NBSCrashStore", Context.MODE_PRIVATE).edit();
      // Keep at most five crashes, dropping the oldest first
      while (getCrashCount() >= 5)
      {
        log.debug("Crash count>5");
        String oldestKey = getOldestCrashKey();
        if (oldestKey != null)
        {
          deleteCrash(oldestKey);
          log.debug("delete the oldest Crash ,oldestTimeStamp is" + oldestKey);
        }
      }
      // Saving a second crash with the same timestamp overwrites the first.
      editor.putString(record.getTimestamp(), record.getPayload());
      // commit() writes synchronously before the lock is released.
      editor.commit();
      log.debug("saved crash,timeStamp is " + record.getTimestamp());
    }
  }

  /**
   * Returns null for an empty file. Keys are compared as strings, so "999" counts as newer than
   * "1000".
   */
  public String getOldestCrashKey()
  {
    SharedPreferences preferences = this.context.getSharedPreferences("NBSCrashStore", Context.MODE_PRIVATE);
    List keys = new ArrayList();
    Iterator iterator = preferences.getAll().keySet().iterator();
    while (iterator.hasNext())
    {
      Object key = iterator.next();
      if ((key instanceof String))
        keys.add((String)key);
    }
    String oldestKey;
    if (keys.size() < 1)
    {
      log.error("get the oldest Crash has problem");
      oldestKey = null;
    }
    else
    {
      Collections.sort(keys, new TimestampComparator(this));
      oldestKey = (String)keys.get(0);
    }
    return oldestKey;
  }

  @Override
  public Map<String, ?> getAllCrashes()
  {
    SharedPreferences preferences = this.context.getSharedPreferences("NBSCrashStore", Context.MODE_PRIVATE);
    synchronized (this)
    {
      // Returns the whole map of entries as the preferences file provides it.
      return preferences.getAll();
    }
  }

  public int getCrashCount()
  {
    // Every entry in the file counts, whatever its value type.
    return this.context.getSharedPreferences("NBSCrashStore", Context.MODE_PRIVATE).getAll().size();
  }

  @Override
  public void clearCrashes()
  {
    synchronized (this)
    {
      SharedPreferences.Editor editor = this.context.getSharedPreferences("NBSCrashStore", Context.MODE_PRIVATE).edit();
      editor.clear();
      editor.commit();
    }
  }

  @Override
  public void deleteCrash(String timestamp)
  {
    synchronized (this)
    {
      SharedPreferences.Editor editor = this.context.getSharedPreferences("NBSCrashStore", Context.MODE_PRIVATE).edit();
      editor.remove(timestamp);
      editor.commit();
      log.debug("delete crash success, crash timeStamp is " + timestamp);
    }
  }
}
