/*
 * Static helpers for package and version lookups and for building launch intents. Most of them use
 * a context stored by setContext. The no-argument variants read that stored context:
 * isPackageInstalled returns false while it is unset, and getVersionCode and getVersionName fall
 * back to 1 and null because the resulting exception is caught. Both channel getters and both
 * app-key getters always return an empty string.
 */
package com.cyvolio.sniffer.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppInfo {

	private static Context appContext = null;

	public static String getChannel() {
		return getChannel(appContext);
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * Returns true when the package is found and its versionCode matches, or for any found version
	 * when lVersionCode is 0. A missing package throws NameNotFoundException, which is caught and
	 * yields false.
	 */
	public static boolean isPackageInstalled(String strPackageName,
			int lVersionCode) {
		if(appContext!=null){
			try {
				PackageInfo packageInfo;
				packageInfo = appContext.getPackageManager().getPackageInfo(
						strPackageName, 0);
				if (packageInfo != null) {
					if (packageInfo.versionCode == lVersionCode || lVersionCode == 0) {
						return true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static String getAppKey() {
		return getAppKey(appContext);
	}

	public static String getChannel(Context mContext) {
		return "";
	}

	public static Intent createBootIntent() {
		Intent intent = new Intent();
		intent.setClassName("", "com.cyvolio.timealbum.ui.BootActivity");
		return intent;
	}

	public static String getAppKey(Context context) {
		return "";
	}


	public static Intent createMoreFeatureIntent() {
		Intent moreFeatureIntent = new Intent();
		moreFeatureIntent.setClassName("",
				"com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity");
		moreFeatureIntent.putExtra("targetmaintab", 0);
		moreFeatureIntent.putExtra("targetsubtab", 0);
		return moreFeatureIntent;
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			Log.e("AndroidConfig", "getVersionName error " + e.getMessage());
		}
		return versionName;
	}

	public static boolean isAppInstalled(){
		return isPackageInstalled("", 0);
	}

	public static String getVersionName() {
		return getVersionName(appContext);
	}

	/**
	 * Starts at 1, so a failed lookup, including one with no stored context, still returns 1.
	 */
	public static int getVersionCode() {
		int versionCode = 1;
		try {
			PackageManager manager = appContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			Log.e("AndroidConfig", "getVersion error " + e.getMessage());
		}
		return versionCode;
	}


}
