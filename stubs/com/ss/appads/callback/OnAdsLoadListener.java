// Stand-in for the AdCounty SDK (an ad service, not served here).
package com.ss.appads.callback;

public interface OnAdsLoadListener {
    void onAdsLoaded(int adapterIndex);

    void onErrorLoadingAds(int adapterIndex, String error);
}
