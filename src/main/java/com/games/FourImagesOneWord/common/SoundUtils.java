package com.games.FourImagesOneWord.common;

/**
 * Holds no members.
 */
public class SoundUtils {
}
