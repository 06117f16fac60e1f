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

/**
 * All crashes live in one preferences file, with the timestamp as the key and the payload as the
 * value.
 */
public class SharedPreferencesCrashStore
  implements CrashStore
{
  private static final Logger log = LoggerFactory.getLogger();
  private Context context;

  public SharedPreferencesCrashStore(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public void saveCrash(CrashRecord paramShareDialog)
  {
    // deleteCrash locks the same monitor, and Java monitors are reentrant, so calling it inside
    // this block does not block.
    synchronized (this)
    {
      SharedPreferences.Editor localEditor = this.context.getSharedPreferences("NBSCrashStore", 0).edit();
      // Keep at most five crashes, dropping the oldest first
      while (getCrashCount() >= 5)
      {
        log.debug("Crash count>5");
        String str1 = getOldestCrashKey();
        if (str1 != null)
        {
          deleteCrash(str1);
          log.debug("delete the oldest Crash ,oldestTimeStamp is" + str1);
        }
      }
      // Saving with a timestamp that already exists overwrites that entry rather than adding a new
      // one.
      localEditor.putString(paramShareDialog.getTimestamp(), paramShareDialog.getPayload());
      localEditor.commit();
      log.debug("saved crash,timeStamp is " + paramShareDialog.getTimestamp());
    }
  }

  /**
   * "Oldest" means the smallest key in string order. Returns null when the store has no string
   * keys.
   */
  public String getOldestCrashKey()
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("NBSCrashStore", 0);
    List localList = new ArrayList();
    Iterator localIterator = localSharedPreferences.getAll().keySet().iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof String))
        localList.add((String)localObject);
    }
    String str;
    if (localList.size() < 1)
    {
      log.error("get the oldest Crash has problem");
      str = null;
    }
    else
    {
      Collections.sort(localList, new TimestampComparator(this));
      str = (String)localList.get(0);
    }
    return str;
  }

  @Override
  public Map<String, ?> getAllCrashes()
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("NBSCrashStore", 0);
    synchronized (this)
    {
      return localSharedPreferences.getAll();
    }
  }

  public int getCrashCount()
  {
    // Counts every key in the file, including non-string ones that getOldestCrashKey skips.
    return this.context.getSharedPreferences("NBSCrashStore", 0).getAll().size();
  }

  @Override
  public void clearCrashes()
  {
    synchronized (this)
    {
      SharedPreferences.Editor localEditor = this.context.getSharedPreferences("NBSCrashStore", 0).edit();
      localEditor.clear();
      localEditor.commit();
    }
  }

  @Override
  public void deleteCrash(String paramString)
  {
    synchronized (this)
    {
      SharedPreferences.Editor localEditor = this.context.getSharedPreferences("NBSCrashStore", 0).edit();
      localEditor.remove(paramString);
      localEditor.commit();
      log.debug("delete crash success, crash timeStamp is " + paramString);
    }
  }
}
