// Stand-in for the Vungle video ad SDK: it has no ad, so playing one reports it unavailable.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub Instance = new VunglePub();
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return Instance;
    }

    public void init(Context context, String appId) {
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void playAd(AdConfig config) {
        for (EventListener listener : listeners) {
            // The real SDK plays an ad when one is ready.
            listener.onAdUnavailable("No ad is available.");
        }
    }
}
