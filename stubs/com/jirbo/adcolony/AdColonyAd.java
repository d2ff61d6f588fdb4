// Part of the AdColony stand-in (see AdColony): an ad that found no fill and was never shown.
package com.jirbo.adcolony;

public class AdColonyAd {
    public boolean noFill() {
        // Always true here; the real ad reports actual fill.
        return true;
    }

    public boolean shown() {
        return false;
    }
}
