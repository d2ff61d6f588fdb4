// Part of the AdMob stand-in (see AdView): the banner sizes the screens ask for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    /**
     * Holds no dimensions; real sizes carry width and height.
     */
    private AdSize() {
    }
}
