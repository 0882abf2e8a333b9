// Stand-in for Google Mobile Ads (an ad service, not served here). The stand-in's views take no
// size, so a size only tells the placements apart.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }

    /**
     * An anchored banner of the given width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored; Google Mobile Ads derives the banner's height from it.
        return new AdSize();
    }
}
