// Stand-in for Facebook Audience Network (an ad service, not served here). The stand-in's views
// take no size, so a size only tells the placements apart.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
