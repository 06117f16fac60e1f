/*
 * Keeps an ordered list of activities, newest last, behind one lazily created shared instance.
 * Pushing an activity whose class is registered as excluded finishes and drops every tracked
 * non-excluded activity, and also drops an older entry of the same class. Other methods finish
 * activities, exit the process, or start targetActivityClass when the newest entry is excluded.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManagerTool extends Application {
	/**
	 * Static, so exclusions are shared by every instance; isExcluded matches them by exact class,
	 * not by subclass.
	 */
	public static List<Class<?>> excludedClasses = new LinkedList<Class<?>>();
	/*
	 * 需要自己设置的类
	 */
	
	public static List<Activity> allActivities = new LinkedList<Activity>();
	/*
	 * 调用类，自己建立的LinkedList，得到所有activity
	 */
	private List<Activity> activities = new LinkedList<Activity>();
	private boolean removeDuplicate = false;
	public static Class<?> targetActivityClass;
	private static ActivityManagerTool instance;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ActivityManagerTool getInstance() {
		if (instance == null) {
			instance = new ActivityManagerTool();
		}
		return instance;
	}
	
	public boolean pushActivity(Activity activity) {
		// exclusion rules
		int index = 0;
		if (isExcluded(activity)) {
			int position = 0;
			while (position < activities.size()) {
				if (!isExcluded(activities.get(position))) {
					finishActivity(activities.get(position));
					// finishActivity removed this entry, so stepping back keeps the loop from
					// skipping the element that shifted into this slot.
					position--;
				}
				// Position 0 is never compared, so a same-class entry at the head of the list is
				// kept; if several match, the last one found wins.
				if (position > 0) {
					if (activities.get(position).getClass().equals(
							activity.getClass())) {
						this.removeDuplicate = true;
						index = position;
					}
				}
				position++;
			}
		}
		if (this.activities.add(activity)) {
			if (this.removeDuplicate) {
				removeDuplicate = false;
				// Drops the older same-class entry from the list without finishing it.
				activities.remove(index);
			}
			return true;
		} else {
			return false;
		}

	}
	
	
	/**
	 * Entries stay in the list after they are finished.
	 */
	public void finishAll() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
	
	
	public void exitApp() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		// Terminates the process after requesting finish on each tracked activity.
		System.exit(0);
	}
	
	
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activities.remove(activity);
		}
	}
	
	
	/**
	 * Returns the newest pushed activity; on an empty list get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public Activity currentActivity() {
		return activities.get(activities.size() - 1);
	}
	
	
	public boolean isExcluded(Activity activity) {
		for (int index = 0; index < excludedClasses.size(); index++)
			if (activity.getClass() == (excludedClasses.get(index)))
				return true;
		return false;
	}

	
	/**
	 * Does nothing when the list is empty or the newest activity is not excluded.
	 */
	public void startTargetActivity(Context context) {
		if (activities.size() > 0) {
			if (isExcluded(activities.get(activities.size() - 1))) {
				Intent intent = new Intent();
				intent.setClass(context, targetActivityClass);
				context.startActivity(intent);
			}
		}
	}
	
	
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}
	
	public void addExcludedClass(Class<?> clazz) {
		if (clazz != null) {
			excludedClasses.add(clazz);
		}
	}
	
	
	/**
	 * Finishes and removes entries from the caller's list only; null entries stay in it, and the
	 * tracked list is not changed.
	 */
	public void finishActivities(List<Activity> list) {
		Iterator<Activity> iterator = list.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity != null) {
				activity.finish();
				iterator.remove();
			}
		}
	}
}
