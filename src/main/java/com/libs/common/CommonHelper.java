/*
 * Keeps no state: each method works only from the Context it is given. The starters build intents,
 * the toasts are short, and isOnline queries ConnectivityManager. The date pair formats and parses
 * with a US locale, so the text does not follow the device language.
 */
package com.libs.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers for starting activities, toasts, the network state and date text.
 */
public class CommonHelper {

	/**
	 * Starts the activity from the given activity; item travels as the extra "item".
	 */
	public static void startActivityForResult(Context context, Class<?> activityClass, int requestCode, Serializable item) {
		// The context must be an Activity. The result comes back to its onActivityResult under
		// requestCode.
		Intent intent = new Intent(context, activityClass);
		// The started activity reads this value back under the key "item".
		intent.putExtra("item", item);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void startInternetActivity(Context context, String url) {
		// If no installed app can view the parsed address, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, int resId, int gravity) {
		// The gravity is applied with zero x and y offsets.
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	/**
	 * True while a network is connected; otherwise, when showMessage is set, the connection error
	 * is toasted.
	 */
	public static boolean isOnline(Context context, boolean showMessage) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, and that case counts as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		boolean online = info != null && info.isConnected();
		if (!online && showMessage) {
			showToast(context, R.string.ErrorConnection);
		}
		return online;
	}

	public static String getDateAsString(Date date, String pattern) {
		// A new formatter is made on each call, so no instance is shared between callers or
		// threads.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	public static Date getDate(String value, String pattern) throws ParseException {
		// Throws ParseException when the start of value does not match the pattern.
		return new SimpleDateFormat(pattern, Locale.US).parse(value);
	}
}
