/*
 * Holds one process-wide flag that tells whether an app-open ad is on screen.
 */
package com.lanmevia.cache.cleaner;

/**
 * App-open ads: the splash does not navigate while one is showing.
 */
public class AppOpenManager {
    public static boolean isShowingAd = false;
}
