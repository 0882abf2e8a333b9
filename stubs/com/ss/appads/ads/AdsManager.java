// Stand-in for the AdCounty SDK (an ad service, not served here). A load reports to the listener
// set at the time of the report, after the call returns, on the main looper: loaded with an API
// key, failed without one.
package com.ss.appads.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.appads.callback.OnAdsLoadListener;
import com.ss.appads.views.MyAdsView;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private OnAdsLoadListener listener;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void setOnAdsLoadListener(OnAdsLoadListener listener) {
        this.listener = listener;
    }

    public static void showAds(String apiKey, String adType, MyAdsView view) {
        INSTANCE.load(apiKey);
    }

    public static void loadAds(String apiKey, String adType, Context context) {
        INSTANCE.load(apiKey);
    }

    /**
     * Shows a loaded interstitial; there is nothing to show here.
     */
    public static void showAd(String apiKey, String adType) {
    }

    private void load(final String apiKey) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (apiKey == null || apiKey.isEmpty()) {
                listener.onErrorLoadingAds(0, "No API key");
            } else {
                listener.onAdsLoaded(0);
            }
        });
    }
}
