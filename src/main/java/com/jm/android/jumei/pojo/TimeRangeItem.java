/*
 * Subclass of TimeRange that adds nothing, so it carries exactly the same public fields.
 */
package com.jm.android.jumei.pojo;

public class TimeRangeItem extends TimeRange {
}
