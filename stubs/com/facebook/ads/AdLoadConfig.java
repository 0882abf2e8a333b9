// Stand-in for Facebook Audience Network (an ad service, not served here): the load settings of
// an ad. A load reports after the call returns, on the main looper: loaded with a placement id,
// failed without one.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdLoadConfig {
    AdListener listener;

    public AdLoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }

    /**
     * Reports the load of the ad; onLoaded runs before the listener hears of it.
     */
    void load(final Ad ad, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String placementId = ad.getPlacementId();
            // Any non-empty placement id loads, whereas the ad network can also fail with no fill.
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(ad, new AdError("No placement id"));
            } else {
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
