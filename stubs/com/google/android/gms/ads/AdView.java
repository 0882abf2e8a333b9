// Stand-in for Google Mobile Ads (an ad service, not served here): a plain view, which takes no
// size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads with no size set; Google Mobile Ads throws unless size and unit id came first.
     */
    public void loadAd(AdRequest request) {
        request.load(adUnitId, adListener);
    }
}
