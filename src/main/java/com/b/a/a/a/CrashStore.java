/*
 * Persistence contract for pending crash reports, each keyed by its timestamp string.
 */
package com.b.a.a.a;

import com.b.a.a.a.a.CrashRecord;

import java.util.Map;

public abstract interface CrashStore
{
  public abstract void clearCrashes();

  public abstract void deleteCrash(String timestamp);

  public abstract Map<String, ?> getAllCrashes();

  public abstract void saveCrash(CrashRecord record);
}
