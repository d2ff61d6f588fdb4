/*
 * Holds shared constants; AppTag prefixes the preference keys used in StatusManager.
 */
package com.games.FourImagesOneWord.common;

public class AppConstants {
	public final static String DateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";
	public final static int displayCount = 7;

	public static String puzzles_path = "Puzzles/";
	public static String AppTag = "Puzzle";
}
