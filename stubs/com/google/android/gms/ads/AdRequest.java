// Stand-in for Google Mobile Ads (an ad service, not served here). A load reports after the call
// returns, on the main looper: loaded with a unit id, failed without one.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * Reports the load of the unit to the listener.
     */
    void load(final String adUnitId, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty unit id loads, whereas Google Mobile Ads can also fail with no fill or
            // network errors.
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError("Missing ad unit id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
