package com.games.FourImagesOneWord.common;

import com.games.FourImagesOneWord.model.CharacterInfo;

import java.util.ArrayList;
import java.util.List;

public class CharacterUtils {
	/**
	 * The 28 letters of the Arabic alphabet, the source of the grid's filler letters.
	 */
	private static final String ArabicLetters = "ابتثجحخدذرزسشصضطظعغفقكلمنهوي";

	private static List<CharacterInfo> ListOfCharacters;

	/**
	 * Each digit 0-9 becomes its Arabic-Indic digit; everything else is kept.
	 */
	public static String convertToArabicNumbers(String value) {
		StringBuilder result = new StringBuilder();
		for (char c : value.toCharArray()) {
			// Each digit is an offset from U+0660, so '3' becomes U+0663 and "150" reads "١٥٠".
			result.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
		}
		return result.toString();
	}

	/**
	 * Built shuffled on first use and kept until setListOfCharacters(null).
	 */
	public static List<CharacterInfo> getListOfCharacters() {
		if (ListOfCharacters == null) {
			ListOfCharacters = new ArrayList<CharacterInfo>();
			for (int i = 0; i < ArabicLetters.length(); i++) {
				// Each id is the letter's index in ArabicLetters, taken before the shuffle, so it
				// stays with its letter and not with its place in the list.
				ListOfCharacters.add(new CharacterInfo(i, String.valueOf(ArabicLetters.charAt(i)), false, false));
			}
			ListUtils.shuffleList(ListOfCharacters);
		}
		// Every caller gets the same list object, so a change made by one is seen by the next.
		return ListOfCharacters;
	}

	public static void setListOfCharacters(List<CharacterInfo> listOfCharacters) {
		ListOfCharacters = listOfCharacters;
	}
}
