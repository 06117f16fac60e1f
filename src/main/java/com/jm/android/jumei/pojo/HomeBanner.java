/*
 * Adds no members; all state and behavior come from TimeRange.
 */
package com.jm.android.jumei.pojo;

public class HomeBanner extends TimeRange
{
}
