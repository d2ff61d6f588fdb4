// Part of the Vungle stand-in (see VunglePub).
package com.vungle.publisher;

public interface EventListener {
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean playable);

    void onAdEnd(boolean wasCallToActionClicked);
}
