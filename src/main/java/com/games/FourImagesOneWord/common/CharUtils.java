/*
 * Converts between a char and its int code with plain casts.
 */
package com.games.FourImagesOneWord.common;

public class CharUtils {
	public static int CharToASCII(char c) {
		return c;
	}

	public static char ASCIIToChar(int decimal) {
		return (char) decimal;
	}
}
