// Part of the AdColony stand-in (see AdColony): showing the video reports an attempt with no fill.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
    private AdColonyAdListener listener;

    public AdColonyVideoAd(String zoneId) {
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (listener != null) {
            // Never starts a video; the real ad plays one when available.
            listener.onAdColonyAdAttemptFinished(this);
        }
    }
}
