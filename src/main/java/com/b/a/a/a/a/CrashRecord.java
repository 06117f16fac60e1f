package com.b.a.a.a.a;

import com.b.a.a.json.JsonArray;
import com.b.b.a.a.ac;
import com.b.b.a.a.t;

public class CrashRecord extends JsonArray
{
  private String appVersion;
  private String deviceModel;
  private String osVersion;
  private String processName;
  private long timestamp;

  /**
   * Builds a fixed positional array: process name, timestamp, device model, OS version, app
   * version. A null field still takes its slot, so later positions never shift.
   */
  @Override
  public t toPayload()
  {
    t localt = new t();
    if (this.processName != null)
      localt.a(new ac(this.processName));
    else
      localt.a(null);
    localt.a(new ac(Long.valueOf(this.timestamp)));
    if (this.deviceModel != null)
      localt.a(new ac(this.deviceModel));
    else
      localt.a(null);
    if (this.osVersion != null)
      localt.a(new ac(this.osVersion));
    else
      localt.a(null);
    if (this.appVersion != null)
      localt.a(new ac(this.appVersion));
    else
      localt.a(null);
    return localt;
  }
}
