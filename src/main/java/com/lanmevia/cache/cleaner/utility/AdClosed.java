/*
 * Listener for a full-screen ad: one load result, then a close after the ad is shown.
 */
package com.lanmevia.cache.cleaner.utility;

/**
 * Callbacks of a full-screen ad load.
 */
public interface AdClosed {
    void onAdClosed();

    void onAdLoadedOrFailed(boolean isLoaded);
}
