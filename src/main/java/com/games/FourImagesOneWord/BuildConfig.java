package com.games.FourImagesOneWord;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
