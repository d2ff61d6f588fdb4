/*
 * Loads the bold, light and symbol typefaces through Fonts.getFont once and hands every caller the
 * same AppFont. getInstance builds it lazily on the first call, and the three typefaces never
 * change after construction.
 */
package com.games.FourImagesOneWord.common;

import android.content.Context;
import android.graphics.Typeface;

import com.games.FourImagesOneWord.R;

/**
 * The game's typefaces, loaded once from assets/fonts under the file names the font strings hold.
 */
public class AppFont {
	private static AppFont Instance;
	private final Typeface BoldTypeFace;
	private final Typeface LightTypeFace;
	private final Typeface SymbolFontTypeFace;

	private AppFont(Context context) {
		BoldTypeFace = load(context, R.string.font_bold);
		LightTypeFace = load(context, R.string.font_light);
		SymbolFontTypeFace = load(context, R.string.font_symbol);
	}

	private static Typeface load(Context context, int fileNameId) {
		return Fonts.getFont(context, context.getString(fileNameId));
	}

	public static AppFont getInstance(Context context) {
		if (Instance == null) {
			// The application context is passed in, so the cached instance is not tied to
			// whichever activity asked first; the constructor uses it only to load and keeps no
			// reference to it.
			Instance = new AppFont(context.getApplicationContext());
		}
		return Instance;
	}

	public Typeface getBoldTypeFace() {
		return BoldTypeFace;
	}

	public Typeface getLightTypeFace() {
		return LightTypeFace;
	}

	public Typeface getSymbolFontTypeFace() {
		return SymbolFontTypeFace;
	}
}
