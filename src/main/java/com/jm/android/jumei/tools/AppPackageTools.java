/*
 * Asks PackageManager about another installed app: whether a package exists and what its version
 * name is. Both methods return a neutral value (false or null) for a null context or an empty
 * package name. They log the found package's name, version name and version code at trace level.
 * They turn NameNotFoundException into that same neutral value and log a warning.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.android.net.LogManager;

public class AppPackageTools {
		
	public  static boolean isPackageInstalled(Context context,String packageName){
		if(context == null){
			return false;
		}
		if(TextUtils.isEmpty(packageName)){
			return false;
		}
		// Starts as true and is cleared only when the lookup throws NameNotFoundException.
		boolean result = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			// GET_ACTIVITIES is requested, but only the version fields are read.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			LogManager.getInstance().logTrace("AppPackageTools", "getPackageInfo,packageName="+packageName);
			LogManager.getInstance().logTrace("AppPackageTools", "getPackageInfo,versionName="+packageInfo.versionName);
			LogManager.getInstance().logTrace("AppPackageTools", "getPackageInfo,versionCode="+packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
			LogManager.getInstance().logWarn("AppPackageTools", "NameNotFoundExceptionpackageName="+packageName);
		}
		return result;
	}
	
	public static String getPackageVersionName(Context context,String packageName){
		if(context == null){
			return null;
		}
		if(TextUtils.isEmpty(packageName)){
			return null;
		}
		// Stays null when the package is not installed; it can also be null when the package
		// declares no versionName.
		String result = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			LogManager.getInstance().logTrace("AppPackageTools", "getPackageInfo,packageName="+packageName);
			LogManager.getInstance().logTrace("AppPackageTools", "getPackageInfo,versionName="+packageInfo.versionName);
			LogManager.getInstance().logTrace("AppPackageTools", "getPackageInfo,versionCode="+packageInfo.versionCode);
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogManager.getInstance().logWarn("AppPackageTools", "NameNotFoundExceptionpackageName="+packageName);
		}
		return result;
	}
}
