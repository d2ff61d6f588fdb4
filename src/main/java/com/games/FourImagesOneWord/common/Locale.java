/*
 * Applies the app language chosen in preferences to the context's resources and reports whether
 * the active locale is Arabic or English.
 */
package com.games.FourImagesOneWord.common;

import android.content.Context;
import android.content.res.Configuration;

public class Locale {
	public enum Language {
		Arabic, English
	}

	public static void setLocale(Context context) {
		// ID 1 keeps the device default, 2 forces Arabic, 3 forces English, and any other number
		// keeps the default; a non-numeric value throws NumberFormatException.
		int languageID = Integer.valueOf(SharedPreferenceManager.getKey(
				context, "pref_app_language", "1"));
		java.util.Locale locale = java.util.Locale.getDefault();
		switch (languageID) {
		case 1:
			locale = java.util.Locale.getDefault();
			break;
		case 2:
			locale = new java.util.Locale("ar");
			break;
		case 3:
			locale = new java.util.Locale("en");
			break;
		}
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, null);
	}

	public static Language getCurrentLanguage(Context context) {
		java.util.Locale currentlocale = context.getResources().getConfiguration().locale;
		String langCode = currentlocale.getLanguage();
		// Any language code that does not contain "ar", such as "fr", is reported as English.
		if (langCode.contains("ar"))
			return Language.Arabic;
		else
			return Language.English;
	}

}
