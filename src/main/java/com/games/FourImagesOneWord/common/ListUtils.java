/*
 * Shuffles the list in place with Collections' default random source.
 */
package com.games.FourImagesOneWord.common;

import java.util.Collections;
import java.util.List;

public class ListUtils {
	public static void shuffleList(List<?> list) {
		Collections.shuffle(list);
	}
}
