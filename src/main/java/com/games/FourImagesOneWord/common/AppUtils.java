/*
 * Detects a first launch per app version by comparing a stored flag and a stored version code with
 * the installed package's version code; updateAppLaunchTime records both values.
 */
package com.games.FourImagesOneWord.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

	public static int getAppVersionCode(Context context)
			throws PackageManager.NameNotFoundException {
		PackageInfo pinfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return pinfo.versionCode;
	}

	public static Boolean isAppLaunchForFirstTime(Context context)
			throws PackageManager.NameNotFoundException {
		// Example: stored version 3 with installed version 4 gives true even after the flag was
		// cleared, until 4 is stored.
		int versionNumber = getAppVersionCode(context);
		boolean launchFirstTime = SharedPreferenceManager.getBooleanKey(
				context, "checkLunchForFirstTimeAndSet", true);
		int currentVersionNumber = SharedPreferenceManager.getIntKey(context,
				"CurrentVersionNumber", 0);

		// A new install or an updated version counts as a first launch
		return ((!launchFirstTime) && (currentVersionNumber == versionNumber)) ? false
				: true;
	}

	/**
	 * Must run after the check, or every later launch still reports a first launch.
	 */
	public static void updateAppLaunchTime(Context context)
			throws PackageManager.NameNotFoundException {
		int versionNumber = getAppVersionCode(context);
		SharedPreferenceManager.setBooleanKey(context,
				"checkLunchForFirstTimeAndSet", false);
		SharedPreferenceManager.setIntKey(context, "CurrentVersionNumber",
				versionNumber);
	}
}
