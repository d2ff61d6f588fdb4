/*
 * Every accessor fetches the default SharedPreferences for the given context and reads or writes
 * exactly one key. Getters return the supplied default when the key is absent.
 */
package com.games.FourImagesOneWord.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the application's default shared preferences.
 */
public class SharedPreferenceManager {

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getKey(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void setKey(Context context, String key, String value) {
		// commit writes synchronously before returning, so a read right after sees the value.
		// Reading a key with a getter of another type throws ClassCastException.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static int getIntKey(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void setIntKey(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static boolean getBooleanKey(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void setBooleanKey(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
