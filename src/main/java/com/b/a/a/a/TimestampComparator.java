package com.b.a.a.a;

import java.util.Comparator;

class TimestampComparator
  implements Comparator
{
  final SharedPreferencesCrashStore store;

  TimestampComparator(SharedPreferencesCrashStore paramSharedPreferencesCrashStore)
  {
    this.store = paramSharedPreferencesCrashStore;
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareTimestamps((String)paramObject1, (String)paramObject2);
  }

  /**
   * Plain string order matches time order only for timestamps with equal digit counts; for
   * example, "999" sorts after "1000".
   */
  public int compareTimestamps(String paramString1, String paramString2)
  {
    return paramString1.compareTo(paramString2);
  }
}
