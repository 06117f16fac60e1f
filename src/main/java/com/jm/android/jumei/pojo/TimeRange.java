/*
 * Plain public-field holder of a time range as long start and end values, with a title, name, id
 * and parent id; no behaviour.
 */
package com.jm.android.jumei.pojo;

public class TimeRange {
	public long startTime;
	public long endTime;
	public String title;
	public long parentId;
	public long id;
	public String name;
}
