// Stand-in for the AdCounty SDK (an ad service, not served here): a plain view.
package com.ss.appads.views;

import android.content.Context;
import android.view.View;

public class MyAdsView extends View {
    public MyAdsView(Context context) {
        super(context);
    }
}
