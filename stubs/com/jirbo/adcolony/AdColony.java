// Stand-in for the AdColony video ad SDK: no ad is ever available, and an attempt to show one
// finds no fill.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
    }

    public static void resume(Activity activity) {
    }

    public static void pause() {
    }

    public static boolean isTablet() {
        // Always false; the real SDK checks the device.
        return false;
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }

    public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }
}
