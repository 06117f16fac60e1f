package com.b.a.a.a.a;

import com.b.a.a.json.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class CrashRecord extends JsonArray
{
  private String appVersion;
  private String deviceModel;
  private String osVersion;
  private String processName;
  private long timestamp;
  private String exceptionClass;
  private String exceptionMessage;
  private String stackTrace;

  public CrashRecord(String processName, long timestamp, String deviceModel, String osVersion, String appVersion, Throwable throwable)
  {
    this.processName = processName;
    this.timestamp = timestamp;
    this.deviceModel = deviceModel;
    this.osVersion = osVersion;
    this.appVersion = appVersion;
    this.exceptionClass = throwable.getClass().getName();
    this.exceptionMessage = throwable.getMessage();
    this.stackTrace = android.util.Log.getStackTraceString(throwable);
  }

  /**
   * The store key of this crash.
   */
  public String getTimestamp()
  {
    return String.valueOf(this.timestamp);
  }

  /**
   * The stored form: this record's JSON array as text.
   */
  public String getPayload()
  {
    return toJsonString();
  }

  /**
   * Builds a fixed positional array: process name, timestamp, device model, OS version, app
   * version, exception class, message, stack trace. A null field still takes its slot, so later
   * positions never shift.
   */
  @Override
  public com.google.gson.JsonArray toPayload()
  {
    com.google.gson.JsonArray payload = new com.google.gson.JsonArray();
    if (this.processName != null)
      payload.add(new JsonPrimitive(this.processName));
    else
      payload.add((JsonElement) null);
    payload.add(new JsonPrimitive(Long.valueOf(this.timestamp)));
    if (this.deviceModel != null)
      payload.add(new JsonPrimitive(this.deviceModel));
    else
      payload.add((JsonElement) null);
    if (this.osVersion != null)
      payload.add(new JsonPrimitive(this.osVersion));
    else
      payload.add((JsonElement) null);
    if (this.appVersion != null)
      payload.add(new JsonPrimitive(this.appVersion));
    else
      payload.add((JsonElement) null);
    payload.add(new JsonPrimitive(this.exceptionClass));
    if (this.exceptionMessage != null)
      payload.add(new JsonPrimitive(this.exceptionMessage));
    else
      payload.add((JsonElement) null);
    payload.add(new JsonPrimitive(this.stackTrace));
    return payload;
  }
}
