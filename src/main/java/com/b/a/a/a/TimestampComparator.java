/*
 * Orders crash-store keys by plain string comparison, so "1700" sorts before "1800" but "999"
 * sorts after "1000".
 */
package com.b.a.a.a;

import java.util.Comparator;

class TimestampComparator
  implements Comparator
{
  final SharedPreferencesCrashStore store;

  TimestampComparator(SharedPreferencesCrashStore store)
  {
    this.store = store;
  }

  @Override
  public int compare(Object first, Object second)
  {
    // A non-String argument throws ClassCastException.
    return compareTimestamps((String)first, (String)second);
  }

  public int compareTimestamps(String first, String second)
  {
    return first.compareTo(second);
  }
}
