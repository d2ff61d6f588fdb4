/*
 * Maps the device's screen-layout size class to a local enum.
 */
package com.games.FourImagesOneWord.common;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenSizeUtils {
	public enum ScreenSizes {
		SCREENLAYOUT_SIZE_XLARGE, SCREENLAYOUT_SIZE_LARGE, SCREENLAYOUT_SIZE_NORMAL, SCREENLAYOUT_SIZE_SMALL
	}

	public static ScreenSizes getScreenSize(Context context) {
		// The mask keeps only the size bits of screenLayout and drops the other layout flags
		// packed into the same int.
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		ScreenSizes size;
		switch (screenSize) {

		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = ScreenSizes.SCREENLAYOUT_SIZE_XLARGE;

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = ScreenSizes.SCREENLAYOUT_SIZE_LARGE;

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			size = ScreenSizes.SCREENLAYOUT_SIZE_NORMAL;

			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			size = ScreenSizes.SCREENLAYOUT_SIZE_SMALL;

			break;
		// An undefined or unrecognised size class is treated as normal.
		default:
			size = ScreenSizes.SCREENLAYOUT_SIZE_NORMAL;
		}
		return size;

	}
}
