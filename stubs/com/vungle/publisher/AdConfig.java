// Part of the Vungle stand-in (see VunglePub): the options of one ad play, which no ad ever uses.
package com.vungle.publisher;

public class AdConfig {
    /**
     * Ignored; the real config stores these options.
     */
    public void setIncentivized(boolean incentivized) {
    }

    public void setSoundEnabled(boolean soundEnabled) {
    }
}
