package com.games.FourImagesOneWord.common;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
	public enum FontTypes {
		bold, light
	}

	/* Loader, also used by AppFont */
	static Typeface getFont(Context context, String fontName) {
		// Fonts are loaded from the assets folder under fonts/, e.g. "x.ttf" resolves to
		// fonts/x.ttf.
		return Typeface.createFromAsset(context.getAssets(),
				String.format("fonts/%s", fontName));
	}

	/* End Loader */

	/* Get Fonts By Name */

	public static Typeface getBoldFont(Context context) {
		// Delegates to the AppFont instance rather than the loader above, so typefaces are
		// obtained from that instance instead of reading assets on each call.
		return AppFont.getInstance(context).getBoldTypeFace();
	}

	public static Typeface getLightFont(Context context) {
		return AppFont.getInstance(context).getLightTypeFace();
	}

	public static Typeface getSymbolFont(Context context) {
		return AppFont.getInstance(context).getSymbolFontTypeFace();
	}

	/* End Get Fonts By Name */

	public static Typeface getFont(Context context, FontTypes fontType) {
		Typeface typeFace;

		switch (fontType) {
		case bold:
			typeFace = getBoldFont(context);
			break;
		case light:
			typeFace = getLightFont(context);
			break;
		// Unreachable with the current two enum values; any added font type falls back to light.
		default:
			typeFace = getLightFont(context);
			break;
		}

		return typeFace;
	}
}
