/*
 * Keeps the app's ad state in statics: the remote ad switches, the shared AdMob banner, large
 * banner and medium rectangle views, and their loaded flags. It also keeps per-instance Facebook
 * views, reached through getInstance. onCreate must run first, because newAdView builds views and
 * reads preferences through the stored instance. Screens read or replace these views, so one
 * loaded ad moves from screen to screen instead of being requested again.
 */
package com.lanmevia.cache.cleaner;

import android.app.Application;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.lanmevia.cache.cleaner.utility.SharedPrefUtil;

/**
 * The application: the ad switches set from the remote configuration and the ad views shared by
 * every screen.
 */
public class LanmeVia extends Application {
    /**
     * Set in onCreate; getInstance and newAdView depend on it having been set.
     */
    private static LanmeVia instance;
    /**
     * True while the app runs for the first time.
     */
    public static boolean isFirstLaunch;
    /**
     * The three switches start false; per the tests, the remote configuration fetched at launch
     * turns them on.
     */
    public static boolean BANNER_AD_SHOW;
    public static boolean INTERSTITIAL_AD_SHOW;
    public static boolean RECTANGLE_AD_SHOW;
    public static AdView adsInstanceAdmobFullbanner;
    public static AdView adsInstanceAdmobMediumRect;
    private static AdView adMobBannerInstance;
    /**
     * The loaded flags are written by whoever handles the ad callbacks; the accessors below only
     * store and return them.
     */
    private static boolean largeBannerAdsLoaded;
    private static boolean mediumRectLoaded;
    private static boolean smallFBBannerAdsLoaded;
    private static boolean mediumRectFBLoaded;
    private View fbBannerAd;
    private View fbMediumRectAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SharedPrefUtil.isFirstLaunch is true once setFirstLaunch has run, so the negation stays
        // true until then. On a fresh install it reads false, which makes isFirstLaunch true.
        isFirstLaunch = !SharedPrefUtil.isFirstLaunch(this);
        FirebaseApp.initializeApp(this);
    }

    public static LanmeVia getInstance() {
        return instance;
    }

    public static boolean isSmallBannerLoaded() {
        // Checks only that a view is stored, not that its ad finished loading.
        return adMobBannerInstance != null;
    }

    public static AdView getAdMobBannerInstance() {
        return adMobBannerInstance;
    }

    public static void setAdMobBannerInstance(AdView adView) {
        adMobBannerInstance = adView;
    }

    public static boolean isLargeBannerAdsLoaded() {
        return largeBannerAdsLoaded;
    }

    public static void setLargeBannerAdsLoaded(boolean loaded) {
        largeBannerAdsLoaded = loaded;
    }

    public static boolean isMediumrectAdLoaded() {
        return mediumRectLoaded;
    }

    public static void setMediumRectLoaded(boolean loaded) {
        mediumRectLoaded = loaded;
    }

    public static void setSmallFBBannerAdsLoaded(boolean loaded) {
        smallFBBannerAdsLoaded = loaded;
    }

    public static void setMediumRectFBLoaded(boolean loaded) {
        mediumRectFBLoaded = loaded;
    }

    /**
     * These are instance methods, unlike the static setters above, so callers reach them through
     * getInstance.
     */
    public boolean isSmalFBBannerLoaded() {
        return smallFBBannerAdsLoaded;
    }

    public boolean isMediumrectFBAdLoaded() {
        return mediumRectFBLoaded;
    }

    public View getFBSmallInstance() {
        return fbBannerAd;
    }

    public void setBannerFBAd(View adView) {
        fbBannerAd = adView;
    }

    public View getFBMediumRectInstance() {
        return fbMediumRectAd;
    }

    public void setMediumFBAd(View adView) {
        fbMediumRectAd = adView;
    }

    /**
     * With reload, makes and loads a new large banner that reports to the listener; otherwise
     * hands back the cached one.
     */
    public static AdView getLargeBannerInstance(AdListener listener, boolean reload) {
        // Without reload, returns whatever was built last, which is null before the first reload.
        if (reload) {
            adsInstanceAdmobFullbanner = newAdView(AdSize.LARGE_BANNER, "ADMOB_BANNER_AD_ID", "ADX_BANNER_AD_ID", listener);
        }
        return adsInstanceAdmobFullbanner;
    }

    /**
     * With reload, makes and loads a new medium rectangle that reports to the listener;
     * otherwise hands back the cached one.
     */
    public static AdView getAdmobMediumRectInstance(AdListener listener, boolean reload) {
        if (reload) {
            adsInstanceAdmobMediumRect = newAdView(AdSize.MEDIUM_RECTANGLE, "ADMOB_MEDIUM_RECT_AD_ID", "ADX_MEDIUM_RECT_AD_ID", listener);
        }
        return adsInstanceAdmobMediumRect;
    }

    /**
     * The unit id is the AdMob one when the network setting is "11", else the ADX one, as in
     * AdActivity.
     */
    private static AdView newAdView(AdSize size, String admobKey, String adxKey, AdListener listener) {
        // A new SharedPrefUtil on each call, so the most recently stored ids are used.
        SharedPrefUtil prefs = new SharedPrefUtil(instance);
        AdView adView = new AdView(instance);
        adView.setAdSize(size);
        // Two-step lookup: the network setting picks which key to read, and the value stored under
        // that key becomes the unit id. For example, "11" (in any case) reads ADMOB_BANNER_AD_ID.
        // An absent setting makes equalsIgnoreCase false, so the ADX key is used.
        adView.setAdUnitId(prefs.getString("11".equalsIgnoreCase(prefs.getString("ADMOB_ADX_NETWORK")) ? admobKey : adxKey));
        adView.setAdListener(listener);
        // Loading starts at once and the listener hears the result later, so callers receive the
        // view before it holds an ad.
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
