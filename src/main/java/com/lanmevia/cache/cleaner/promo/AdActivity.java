/*
 * Loads banner, rectangle and full-screen ads from several networks for the screens that extend
 * this activity. Each public load method first checks connectivity, the ads-free setting and a
 * global show flag. It then saves its size, container, callback and placement label in fields and
 * asks AdsDecider which network to use for the current attempt number. Network loaders report
 * failures through the static call* helpers, which raise an attempt counter and re-run the public
 * load method with the saved fields, so a retry may pick another network; most success callbacks
 * reset the counter to 1. Full-screen ads are loaded first and shown later by showFullAd or
 * showSplashAd, which read the adMedia and interstitial fields set during loading.
 */
package com.lanmevia.cache.cleaner.promo;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lanmevia.cache.cleaner.LanmeVia;
import com.lanmevia.cache.cleaner.ParentActivity;
import com.lanmevia.cache.cleaner.R;
import com.lanmevia.cache.cleaner.utility.AdClosed;
import com.lanmevia.cache.cleaner.utility.AdsDecider;
import com.lanmevia.cache.cleaner.utility.GlobalData;
import com.lanmevia.cache.cleaner.utility.SharedPrefUtil;
import com.lanmevia.cache.cleaner.utility.Util;
import com.ss.appads.ads.AdsManager;
import com.ss.appads.callback.OnAdsLoadListener;
import com.ss.appads.views.MyAdsView;

/**
 * This <code>ParentActivity<code/> provides loading and displaying of ads from ADX/Admob,
 * Facebook and AdCounty. All those activities which have to show ads in them should be extended
 * from this activity. The ad source used for each request is chosen by {@link AdsDecider}.
 *
 *  <b>Full/Interstitial Ad:</b> {@link AdActivity#loadFullAd(AdClosed, String)} and
 *  {@link AdActivity#showFullAd()}.
 *
 *  <b>Splash Ad:</b> {@link AdActivity#loadSplashGoogleFullAd(AdClosed, String)} and
 *  {@link AdActivity#showSplashAd()}.
 *
 *  <b>Exit Ad:</b> {@link AdActivity#loadExitGoogleFullAd(AdClosed, String)}.
 *
 *  <b>Banner Ad:</b> {@link AdActivity#loadBannerAd(AdSize, ViewGroup)} providing the size of the
 *  ad via AdSize parameter and a container ViewGroup in which the banner needs to be displayed.
 *
 *  <b>Rectangle Banner Ad:</b> {@link AdActivity#loadRectBannerAd(AdSize, ViewGroup)}.
 */
public class AdActivity extends ParentActivity {
    /**
     * Attempt number passed to AdsDecider for standard banners, starting at 1; tryOtherAdBanner
     * pre-increments it and stops once it exceeds 3, so one failure chain makes at most three
     * requests.
     */
    private int attemptBanner = 1;
    /**
     * Attempt number for rectangle banners, raised by tryRectAdBanner with the same limit of 3 and
     * reset to 1 by rectangle success callbacks.
     */
    private int attemptRectBanner = 1;
    /**
     * Attempt number for full-screen ads; tryOtherAdFull stops once it exceeds MULTIIPLE, which
     * allows one request plus one retry.
     */
    private int attemptIntertitial = 1;
    private static final String TAG = "ADSCREEN";
    /**
     * Facebook interstitial kept between loadFullAd calls so that a loaded, still valid ad is
     * reused; showFullAd shows it when adMedia is 4.
     */
    public InterstitialAd interstitialAd;
    /**
     * Size from the last banner or rectangle request; loadFBAD and loadAdCountyAds pick their
     * variant by comparing it with AdSize constants, and the retry helpers do nothing while it is
     * null.
     */
    private AdSize adSize;
    private AdListener adlistner;
    /**
     * Container from the last banner or rectangle request; retries and the network loaders place
     * their views in it.
     */
    private ViewGroup container;
    public SharedPrefUtil prefs;
    /**
     * Placement label from the last loadFullAd, appended to analytics event names.
     */
    private String space;
    /**
     * Network code chosen by the last loadFullAd; showFullAd switches on it, so it must be called
     * after loadFullAd. Before any load it is 0, which makes showFullAd try the Google
     * interstitial.
     */
    private int adMedia;
    /**
     * Callback from the last loadFullAd, reused by tryOtherAdFull so a retry reports to the same
     * caller.
     */
    private AdClosed adClosed;
    /**
     * Highest interstitial attempt number allowed before retries stop.
     */
    private static final int MULTIIPLE = 2;
    public static final int SINGLETON = 1;
    private String adMob_full_Ad_exit_id;
    private String adx_interstitial_ad_id;
    /**
     * isAdCountyAdLoaded reports true only while this is also true.
     */
    public boolean isNotShown = true;
    private int width;
    private int height;
    private com.facebook.ads.AdView bannerAdView;
    /**
     * Google interstitial shared by loadFullAdmobAd, loadExitGoogleFullAd and
     * loadSplashGoogleFullAd. The exit and splash loaders create one only when this is null;
     * otherwise they keep the existing object and the ad unit id it was built with.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Google banner placed by loadAdaptiveBanner, either built here or taken from the
     * application-wide instance; onDestroy compares it with that instance.
     */
    private AdView adView;
    private NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static, so it is cleared for each new screen; otherwise a shown state from
        // another screen would block showFullAd here.
        adCountyAdShown = false;
        prefs = new SharedPrefUtil(getApplicationContext());
        // These ids are read once here, but the loaders below read the preference values again
        // when each request is built.
        adMob_full_Ad_exit_id = prefs.getString("ADMOB_FULL_AD_EXIT_ID");
        adx_interstitial_ad_id = prefs.getString("ADX_INTERSTITIAL_AD_ID");
    }

    /**
     * Detaches the ad view from its current parent and puts it as the only child of the container.
     */
    private void addView(ViewGroup container, View adView) {
        // With a null container nothing happens and the ad view stays wherever it was.
        if (container != null) {
            try {
                Util.appendLogmobicleanTest(TAG, "checking view to remove ", "adslog.txt");
                // A View can have only one parent, and adding one that still has a parent throws
                // IllegalStateException. The old parent is emptied first, which also removes any
                // other children it holds.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                container.removeAllViews();
                container.addView(adView);
            } catch (Exception e) {
                // At this point the container may already be empty, because removeAllViews ran
                // before the failing step.
                Util.appendLogmobicleanTest(TAG, "exception in adview " + e.getMessage(), "adslog.txt");
                e.printStackTrace();
            }
        }
    }

    /**
     * Listeners call this when an event fires, so they report the label saved by the latest
     * loadFullAd, not the one current when the request was made.
     */
    public static String getSpace(AdActivity activity) {
        return activity.space;
    }

    /**
     * Builds an anchored adaptive banner size from the container width in dp. For example, a
     * container not yet laid out on a 1080 px wide screen at density 2.625 gives 1080 / 2.625 =
     * 411.4, cast to 411 dp.
     */
    private AdSize getAdSize(ViewGroup mainLayout) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = mainLayout.getWidth();

        // A container measured before layout reports width 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * The static helpers below let the anonymous listeners drive retries and update counters on
     * the given activity; each setter returns the value it stores.
     */
    public static void callTryOtherAdFull(AdActivity activity) {
        activity.tryOtherAdFull();

    }

    public static int setAttemptIntertitial(AdActivity activity, int i) {
        activity.attemptIntertitial =  i;
        return i;
    }

    public static void callTryRectAdBanner(AdActivity activity) {
        activity.tryRectAdBanner();
    }
    public static int setAttemptRectBanner(AdActivity activity, int i) {
        activity.attemptRectBanner =  i;
        return i;
    }

    public static void callTryOtherAdBanner(AdActivity activity) {
        activity.tryOtherAdBanner();
    }

    public static int setAttemptBanner(AdActivity activity, int i) {
        activity.attemptBanner = i;
        return i;
    }

    /**
     * The stored flag is read by showFullAd and isAdCountyAdLoaded.
     */
    public static boolean setAdCountyAdLoaded(AdActivity activity, boolean loaded) {
        activity.adCountyAdLoaded = loaded;
        return loaded;
    }


    /**
     * Picks the AdsManager key and placement from adSize. Medium rectangle uses the 250 placement
     * and retries through tryRectAdBanner; large banner uses the 100 placement, whose listener
     * only logs; any other size uses the 50 placement and retries through tryOtherAdBanner.
     */
    private void loadAdCountyAds() {
        MyAdsView myAdsView = new MyAdsView(this);
        if (adSize == AdSize.MEDIUM_RECTANGLE) {
            Log.e("adcounty", "Request to Rect Banner ");
            AdsManager.showAds(GlobalData.Banner_250_API_KEY, "NativeBanner_250", myAdsView);
            AdsManager.getInstance().setOnAdsLoadListener(new OnAdsLoadListener() {
                @Override
                public void onAdsLoaded(int adapterIndex) {
                    // Success resets the rectangle counter, so a later failure gets a full set of
                    // retries again.
                    setAttemptRectBanner(AdActivity.this, 1);
                    Log.e("adcounty", "Rect Banner Loaded");
                }

                @Override
                public void onErrorLoadingAds(int adapterIndex, String msg) {
                    Log.e("adcounty", "failed to Load Rect Banner error: " + msg);
                    callTryRectAdBanner(AdActivity.this);
                }
            });

        } else if (adSize == AdSize.LARGE_BANNER) {
            AdsManager.showAds(GlobalData.NativeBanner_100_API_KEY, "NativeBanner_100", myAdsView);
            AdsManager.getInstance().setOnAdsLoadListener(new OnAdsLoadListener() {
                @Override
                public void onAdsLoaded(int adapterIndex) {
                    Log.e("adcounty", "Loaded");
                }

                @Override
                public void onErrorLoadingAds(int adapterIndex, String msg) {
                    Log.e("adcounty", "failed Load error: " + msg);
                }
            });
        } else {
            AdsManager.showAds(GlobalData.Banner_50_API_KEY, "Banner_50", myAdsView);
            AdsManager.getInstance().setOnAdsLoadListener(new OnAdsLoadListener() {
                @Override
                public void onAdsLoaded(int adapterIndex) {
                    setAttemptBanner(AdActivity.this, 1);
                    Log.e("adcounty", "Loaded");
                }

                @Override
                public void onErrorLoadingAds(int adapterIndex, String msg) {
                    Log.e("adcounty", "failed Load error: " + msg);
                    callTryOtherAdBanner(AdActivity.this);
                }
            });

        }
        // The view goes into the container right after the request is started, before any load
        // callback. Exceptions here are only printed, so the container may stay unchanged.
        try {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(myAdsView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the application-wide banner when one is reported loaded; otherwise builds a new
     * AdView sized by getAdSize. Both paths end by moving the view into the container, so the
     * container always ends up holding this banner, loaded or not.
     */
    private void loadAdaptiveBanner(final ViewGroup container) {
        if (LanmeVia.isSmallBannerLoaded()) {
            adView = LanmeVia.getAdMobBannerInstance();
            sendAnalytics("BANNER_ALREADY_LOADED");
        } else {
            adView = new AdView(this);
            adView.setAdSize(getAdSize(container));
            try {
                prefs = new SharedPrefUtil(getApplicationContext());
                // The network setting "11", in any letter case, selects the ADMOB_BANNER_AD_ID
                // preference. Any other value, or a missing one, selects ADX_BANNER_AD_ID; the
                // null check prevents a NullPointerException on the second read.
                if (prefs.getString("ADMOB_ADX_NETWORK") != null && prefs.getString("ADMOB_ADX_NETWORK").equalsIgnoreCase("11")) {
                    adView.setAdUnitId(prefs.getString("ADMOB_BANNER_AD_ID"));
                } else {
                    adView.setAdUnitId(prefs.getString("ADX_BANNER_AD_ID"));
                }
            } catch (NullPointerException e) {
                adView.setAdUnitId("YOUR_ADX_BANNER_AD_UNIT_ID");
                e.printStackTrace();
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Failure counts toward attemptBanner through tryOtherAdBanner, which may ask
                    // AdsDecider for another network.
                    super.onAdFailedToLoad(loadAdError);
                    sendAnalytics("BANNER_FAILED");
                    callTryOtherAdBanner(AdActivity.this);
                }

                @Override
                public void onAdLoaded() {
                    // Caches this view application-wide so later screens take the branch above
                    // instead of requesting again, until this screen is destroyed.
                    LanmeVia.setAdMobBannerInstance(getAdView(AdActivity.this));
                    sendAnalytics("BANNER_LOADED");
                    setAttemptBanner(AdActivity.this, 1);
                    super.onAdLoaded();
                }

            });
            Util.appendLogmobicleanTest(TAG, "Admob request ", "analyticslog.txt");
            // An exception from loadAd is only logged, and the BANNER_REQUEST event below is still
            // sent.
            try {
                adView.loadAd(adRequest);
            } catch (Exception e) {
                Log.e("BANNER_EXCEPTION", e.toString());
            }
            sendAnalytics("BANNER_REQUEST");
            Util.appendLogmobicleanTest(TAG, "getAdMobBannerInstance loaded ", "adslog.txt");
        }
        // A reused application-wide view may still be attached to an earlier screen's container,
        // so it is detached before being added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        container.removeAllViews();
        container.addView(adView);
    }

    private void loadFBAD() {
        // The label defaults to MEDIUM_RECT and is changed for BANNER and LARGE_BANNER. Every size
        // other than medium rectangle takes the 50-high banner path below; for example,
        // LARGE_BANNER is logged as LARGE but loads a 50-high banner.
        String adSizeLable = "MEDIUM_RECT";
        if (adSize == AdSize.BANNER) {
            adSizeLable = "SMALL";
        }
        if (adSize == AdSize.LARGE_BANNER) {
            adSizeLable = "LARGE";
        }
        if (adSize == AdSize.MEDIUM_RECTANGLE) {
            // A medium rectangle already loaded app-wide is reused. It is added without clearing
            // the container, so earlier children stay beside it.
            if (LanmeVia.getInstance().isMediumrectFBAdLoaded()) {
                View adView = LanmeVia.getInstance().getFBMediumRectInstance();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                container.addView(adView);
            } else {
                // The label is copied to a final local so the anonymous listener can capture it.
                final String label = adSizeLable;
                final com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fb_med_rect), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        sendAnalytics("FB_FAIL_" + label);
                        Log.i("FACEBOOK_ADS RECTBAN", "onAdLoadedOrFailed : " + adError.getErrorMessage());
                        // Clearing the app-wide flag makes the next request build a new view, and
                        // the failure counts toward the rectangle retries.
                        LanmeVia.setMediumRectFBLoaded(false);
                        callTryRectAdBanner(AdActivity.this);

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        sendAnalytics("FB_LOADED_" + label);
                        // Marking the view loaded and storing it app-wide lets later
                        // medium-rectangle requests take the reuse branch above.
                        LanmeVia.setMediumRectFBLoaded(true);
                        setAttemptRectBanner(AdActivity.this, 1);
                        LanmeVia.getInstance().setMediumFBAd(fbAdView);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        sendAnalytics("FB_IMPRESSION_" + label);
                    }
                };
                fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
                // The new view is added right after its load starts, before the listener reports
                // success or failure.
                if (fbAdView.getParent() != null) {
                    ((ViewGroup) fbAdView.getParent()).removeAllViews();
                }
                container.addView(fbAdView);
            }
        } else {
            // The small branch mirrors the rectangle one but uses the banner flag, the small
            // instance and the banner retry counter.
            if (LanmeVia.getInstance().isSmalFBBannerLoaded()) {
                View adView = LanmeVia.getInstance().getFBSmallInstance();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                container.addView(adView);
            } else {
                final String label = adSizeLable;
                final com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        sendAnalytics("FB_FAIL_" + label);
                        Log.i("FACEBOOK_ADS BANNER", "onAdLoadedOrFailed : " + adError.getErrorMessage());
                        LanmeVia.setSmallFBBannerAdsLoaded(false);
                        callTryOtherAdBanner(AdActivity.this);

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        sendAnalytics("FB_LOADED_" + label);
                        LanmeVia.setSmallFBBannerAdsLoaded(true);
                        setAttemptBanner(AdActivity.this, 1);
                        LanmeVia.getInstance().setBannerFBAd(fbAdView);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        sendAnalytics("FB_IMPRESSION_" + label);
                    }
                };
                fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
                if (fbAdView.getParent() != null) {
                    ((ViewGroup) fbAdView.getParent()).removeAllViews();
                }
                container.addView(fbAdView);
            }

        }

        // The request event is sent for both the reused and the new-view paths.
        sendAnalytics("FB_REQ_" + adSizeLable);

    }

    private void loadFullAdCountyAD(final AdClosed adClosed) {
        AdsManager.loadAds(GlobalData.Interstitial_API_KEY, "Interstitial", null);
        AdsManager.getInstance().setOnAdsLoadListener(new OnAdsLoadListener() {
            public void onAdsLoaded(int adapterIndex) {
                setAdCountyAdLoaded(AdActivity.this, true);
                setAttemptIntertitial(AdActivity.this, 1);
                Log.i("adcounty", "Loaded");
                adClosed.onAdLoadedOrFailed(true);
            }

            public void onErrorLoadingAds(int adapterIndex, String error) {
                Log.i("adcounty", "failed Load error: " + error);
                setAdCountyAdLoaded(AdActivity.this, false);
                callTryOtherAdFull(AdActivity.this);
            }
        });

    }

    /**
     * Set through setAdCountyAdLoaded and cleared by showFullAd after it handles an AdsManager
     * interstitial.
     */
    private boolean adCountyAdLoaded = false;


    /**
     * Static, so it is shared by every AdActivity screen. onCreate and onDestroy clear it, and
     * showFullAd sets it, so showFullAd handles an AdsManager interstitial at most once until it
     * is cleared again.
     */
    public static boolean adCountyAdShown;

    /**
     * Builds the listener first so it can be attached to either a reused or a new interstitial. On
     * failure the callback gets false and then a retry starts, so the same callback can receive
     * false and later true if the retry succeeds.
     */
    private void loadFullAdmobAd(final AdClosed adClosed) {
        com.google.android.gms.ads.AdListener adlistner = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                sendAnalytics("full_onAdFailedToLoad_" + getSpace(AdActivity.this));
                Util.appendLogmobicleanTest("", "ADMOB_FAIL_" + getSpace(AdActivity.this), "adsfull.txt");
                adClosed.onAdLoadedOrFailed(false);
                callTryOtherAdFull(AdActivity.this);
            }

            @Override
            public void onAdClicked() {
                sendAnalytics("full_onAdClicked_" + getSpace(AdActivity.this));
            }

            @Override
            public void onAdClosed() {
                Util.appendLogmobicleanTest("", "ADMOB_CLOSED_" + getSpace(AdActivity.this), "adsfull.txt");
                sendAnalytics("full_onAdClosed_" + getSpace(AdActivity.this));
                adClosed.onAdClosed();

            }

            @Override
            public void onAdLeftApplication() {
                sendAnalytics("full_onAdLeftApplication_" + getSpace(AdActivity.this));
            }

            @Override
            public void onAdOpened() {
                sendAnalytics("full_onAdOpened_" + getSpace(AdActivity.this));
                Util.appendLogmobicleanTest("", "ADMOB_SHOW_" + getSpace(AdActivity.this), "adsfull.txt");
            }

            @Override
            public void onAdLoaded() {
                sendAnalytics("full_onAdLoaded" + getSpace(AdActivity.this));
                Util.appendLogmobicleanTest("", "ADMOB_LOAD_" + getSpace(AdActivity.this), "adsfull.txt");
                setAttemptIntertitial(AdActivity.this, 1);
                adClosed.onAdLoadedOrFailed(true);
            }
        };


        // A loaded interstitial is reused. Its listener is replaced so events reach the current
        // callback, and the callback is told true at once, during this call.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(adlistner);
            sendAnalytics("AD_ALREADY_LOADED_" + space);
            //don't load it again
            adClosed.onAdLoadedOrFailed(true);
        } else {
            // Otherwise a new interstitial replaces the field, including any earlier one that is
            // still loading.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            prefs = new SharedPrefUtil(getApplicationContext());
            // "11", in any letter case, selects the ADMOB_INTERSTITIAL_AD_ID preference; any other
            // or missing value selects ADX_INTERSTITIAL_AD_ID.
            if (prefs.getString("ADMOB_ADX_NETWORK") != null && prefs.getString("ADMOB_ADX_NETWORK").equalsIgnoreCase("11")) {
                mInterstitialAd.setAdUnitId(prefs.getString("ADMOB_INTERSTITIAL_AD_ID"));
            } else {
                mInterstitialAd.setAdUnitId(prefs.getString("ADX_INTERSTITIAL_AD_ID"));
            }
            mInterstitialAd.setAdListener(adlistner);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            sendAnalytics("loadFullAd_req_" + space);
            Util.appendLogmobicleanTest("", "ADMOB_REQ_" + space, "adsfull.txt");
        }
    }


	/**
	 * Reuses a loaded Facebook interstitial or requests a new one. Load results go to the
	 * callback, and errors also start the next attempt through tryOtherAdFull.
	 */
	private void loadFullFBAD(final AdClosed adClosed) {
        InterstitialAdListener adListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                adClosed.onAdLoadedOrFailed(false);
                sendAnalytics("FULL_FB_AD_ERROR");
                Log.i("FACEBOOK_ADS", "onAdLoadedOrFailed : " + adError.getErrorMessage());
                adClosed.onAdLoadedOrFailed(false);
                callTryOtherAdFull(AdActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Success resets the interstitial counter, so the next load chain starts again at
                // attempt 1.
                adClosed.onAdLoadedOrFailed(true);
                sendAnalytics("FULL_FB_AD_LOADED");
                setAttemptIntertitial(AdActivity.this, 1);
                Log.i("FACEBOOK_ADS", "onAdLoaded : " + ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                sendAnalytics("FULL_FB_AD_IMPRESSION");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FACEBOOK_ADS", "displayed : " + ad.getPlacementId());
                sendAnalytics("FULL_FB_AD_SHOWN");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is passed to the callback so the caller can continue once the ad is
                // closed.
                adClosed.onAdClosed();
                Log.e("FACEBOOK_ADS", "onInterstitialDismissed");
            }
        }; // END OF LISTNER;

        // A loaded ad that the SDK reports as invalidated is not reused. A reused ad keeps the
        // listener attached when it was requested, so its later events go to that earlier
        // callback, while the current callback is told true at once.
        if(interstitialAd!=null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()){
            Log.i("FACEBOOK_ADS", "Request already generated loading previous request " + space);
            sendAnalytics("AD_ALREADY_LOADED_" + space);
            //don't load it again
            adClosed.onAdLoadedOrFailed(true);
        }else {

            // Instantiate an InterstitialAd object.
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_full_ad));
            Log.i("FACEBOOK_ADS", "New Request generated loading previous request " + space);
            // load a new ad.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
            sendAnalytics("loadFullAd_req_" + space);

        }

    }



    /**
     * The banner success listener calls this to publish the view application-wide.
     */
    public static AdView getAdView(AdActivity activity) {
        return activity.adView;
    }


    /**
     * Pre-increment trace: the first request uses attempt 1; failures raise it to 2 and then 3,
     * each starting a new loadBannerAd; the third failure raises it to 4 and stops.
     */
    private void tryOtherAdBanner() {
        // max multiple attempts
        if (++attemptBanner > 3) {
            return;
        }

        // Without a saved size, for example before any loadBannerAd call, no retry is made.
        if(adSize!=null){
            loadBannerAd(adSize, container);
        }

    }
    /**
     * With MULTIIPLE at 2, the first failure raises the counter to 2 and reloads with the saved
     * callback and label; a second failure raises it to 3 and stops.
     */
    private void tryOtherAdFull() {
        // max multiple attempts
        if (++attemptIntertitial > MULTIIPLE) {
            return;
        }

        loadFullAd(adClosed, space);

    }
    /**
     * Same trace as tryOtherAdBanner but for rectangles: at most three requests, after which the
     * counter stays above 3 until a success resets it.
     */
    private void tryRectAdBanner() {
        // max multiple attempts
        if (++attemptRectBanner > 3) {
            return;
        }

        if(adSize!=null){
            loadRectBannerAd(adSize, container);
        }

    }

    /**
     * this method will give you status of ad county ad loads or not
     * @return
     */
    public boolean isAdCountyAdLoaded(){
        return adCountyAdLoaded&&isNotShown;
    }

    /**
     * this method will give you status of splash ad Loaded or not
     * @return
     */
    public boolean isSplashLoaded() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.isLoaded();
        }
        return false;
    }

    /**
     * Takes Google banners from LanmeVia: LARGE_BANNER uses the large-banner instance, and any
     * other size uses the medium-rectangle instance. The boolean argument is true only when
     * LanmeVia does not report that instance as loaded.
     */
    public void loadAdmobAd(AdSize adSize, final ViewGroup container){

        if(Util.isAdsFree(this)){
            return;
        }

        if(AdSize.LARGE_BANNER == adSize){
            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Util.appendLogmobicleanTest(TAG, "Ad failed to load large banner", "adslog.txt");
                    // A large banner failure only clears the app-wide reference and flag; unlike
                    // the rectangle branch it does not retry.
                    LanmeVia.adsInstanceAdmobFullbanner = null;
                    LanmeVia.setLargeBannerAdsLoaded(false);
                }

                @Override
                public void onAdLoaded() {
                    Util.appendLogmobicleanTest(TAG, "Ad loaded large banner", "adslog.txt");
                    setAttemptBanner(AdActivity.this, 1);
                    LanmeVia.setLargeBannerAdsLoaded(true);
                    super.onAdLoaded();
                }
            };

            if (LanmeVia.isLargeBannerAdsLoaded()) {
                Util.appendLogmobicleanTest(TAG, "isLargeBannerAdsLoaded true", "adslog.txt");
                addView(container, LanmeVia.getLargeBannerInstance(adListener, false));
            } else {
                Util.appendLogmobicleanTest(TAG, "isLargeBannerAdsLoaded false", "adslog.txt");
                addView(container, LanmeVia.getLargeBannerInstance(adListener, true));
            }
        }else {
            com.google.android.gms.ads.AdListener adlistner = new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    sendAnalytics("MEDIUM_RECT_FAILED");
                    // A rectangle failure clears the app-wide reference and flag, then counts
                    // toward the rectangle retries.
                    LanmeVia.adsInstanceAdmobMediumRect = null;
                    LanmeVia.setMediumRectLoaded(false);
                    callTryRectAdBanner(AdActivity.this);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    sendAnalytics("MEDIUM_RECT_LOADED");
                    setAttemptRectBanner(AdActivity.this, 1);
                    LanmeVia.setMediumRectLoaded(true);

                }
            };

            sendAnalytics("MEDIUM_RECT_STATUS_" + LanmeVia.isMediumrectAdLoaded());
            if(LanmeVia.isMediumrectAdLoaded()){
                addView(container,LanmeVia.getAdmobMediumRectInstance(adlistner,false));
            }else {
                addView(container,LanmeVia.getAdmobMediumRectInstance(adlistner,true));
            }
        }





    }


    /**
     * Guards run in this order, and any failed guard returns with nothing shown and no counter
     * change. Size and container are saved before the decision so retries reuse them.
     */
    public void loadBannerAd(AdSize adSize, ViewGroup container){
        if (!Util.isConnectingToInternet(this)) {
            return;
        }
        if(Util.isAdsFree(this)){
            return;
        }
        if(!LanmeVia.BANNER_AD_SHOW){
            return;
        }
        if(container==null){
            return;
        }
        this.adSize = adSize;
        this.container = container;
        // The decider is built for each call and given the current attempt number, so each retry
        // can map to a different network.
        AdsDecider adsDecider = new AdsDecider(this, "banner");
        int adMedia = adsDecider.getAdMedia(attemptBanner);
        // Code 0 loads the Google adaptive banner, 1 and 5 load nothing, 4 and any unlisted code
        // load Facebook, and 6 loads the AdsManager view.
        switch(adMedia){
            case 0:
                loadAdaptiveBanner(container);
                break;
            case 1:
            case 5:
                // no banner for these media
                break;
            case 4:
                try{
                    loadFBAD();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
                    try {
                        loadAdCountyAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            default:
                try{
                    loadFBAD();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }
    /**
     * Creates the shared interstitial only when none exists, choosing ADMOB_FULL_AD_EXIT_ID for
     * network "11" and ADX_INTERSTITIAL_AD_ID otherwise. Each call replaces the listener, so
     * events go to the latest callback and label. This path neither retries nor touches the
     * attempt counter.
     */
    public void loadExitGoogleFullAd(final AdClosed adClosed, final String space) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            prefs = new SharedPrefUtil(getApplicationContext());
            if (prefs.getString("ADMOB_ADX_NETWORK") != null && prefs.getString("ADMOB_ADX_NETWORK").equalsIgnoreCase("11")) {
                mInterstitialAd.setAdUnitId(prefs.getString("ADMOB_FULL_AD_EXIT_ID"));
            } else {
                mInterstitialAd.setAdUnitId(prefs.getString("ADX_INTERSTITIAL_AD_ID"));
            }
        }
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                sendAnalytics("full_onAdLoaded" + space);
                Util.appendLogmobicleanTest("", "ADMOB_LOAD_" + space, "adsfull.txt");
                adClosed.onAdLoadedOrFailed(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                sendAnalytics("full_onAdFailedToLoad_" + space);
                Util.appendLogmobicleanTest("", "ADMOB_FAIL_" + space, "adsfull.txt");
                adClosed.onAdLoadedOrFailed(false);
            }

            @Override
            public void onAdClicked() {
                sendAnalytics("full_onAdClicked_" + space);
            }

            @Override
            public void onAdClosed() {
                adClosed.onAdClosed();
            }
        });
        try {

            // No new request is made while one is loading or already loaded. If the ad is already
            // loaded, onAdLoaded does not fire again, so the callback is not told true by this
            // call.
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When a guard returns early the callback is never invoked. Otherwise the callback and label
     * are saved for retries and the decider picks the network for the current attempt.
     */
    public void loadFullAd(AdClosed adClosed, String space) {
        if (!Util.isConnectingToInternet(AdActivity.this))
            return;
        if(Util.isAdsFree(this)){
            return;
        }

        if(!LanmeVia.INTERSTITIAL_AD_SHOW){
            return;
        }
        this.adClosed = adClosed;
        this.space = space;
        AdsDecider adsDecider = new AdsDecider(this, "interstitial");
        adMedia = adsDecider.getAdMedia(attemptIntertitial);
        // Only codes 0 (Google) and 4 (Facebook) start a load; any other code leaves nothing
        // requested, but adMedia still records it for showFullAd.
        switch(adMedia){
            case 0:
                try{
                    loadFullAdmobAd(adClosed);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
                try{
                    loadFullFBAD(adClosed);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Guards and saved fields work as in loadBannerAd. Code 0 delegates to loadAdmobAd, which
     * chooses its instance by adSize, 4 loads Facebook, 6 loads the AdsManager view, and other
     * codes do nothing.
     */
    public void loadRectBannerAd(AdSize adSize,ViewGroup container){
        if (!Util.isConnectingToInternet(this)) {
            return;
        }
        if(Util.isAdsFree(this)){
            return;
        }
        if(!LanmeVia.RECTANGLE_AD_SHOW){
            return;
        }
        if(container==null){
            return;
        }

        this.adSize = adSize;
        this.container = container;
        AdsDecider adsDecider = new AdsDecider(this, "rectangle1");
        int adMedia = adsDecider.getAdMedia(attemptRectBanner);
        switch(adMedia){
            case 0:
                loadAdmobAd(adSize, container);
                break;
            case 4:
                // Unlike the banner path, exceptions from loadFBAD here are not caught.
                loadFBAD();
                break;
            case 6:
                try {
                    loadAdCountyAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }
    /**
     * Works like loadExitGoogleFullAd but chooses ADMOB_APP_OPEN_AD_ID for network "11". It shares
     * the interstitial field with the other Google loaders, so an object created earlier keeps its
     * unit id.
     */
    public void loadSplashGoogleFullAd(final AdClosed adClosed, final String space) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            prefs = new SharedPrefUtil(getApplicationContext());
            if(prefs.getString("ADMOB_ADX_NETWORK")!=null && prefs.getString("ADMOB_ADX_NETWORK").equalsIgnoreCase("11")){
                mInterstitialAd.setAdUnitId(prefs.getString("ADMOB_APP_OPEN_AD_ID"));
            }else {
                mInterstitialAd.setAdUnitId(prefs.getString("ADX_INTERSTITIAL_AD_ID"));
            }
        }
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                sendAnalytics("full_onAdLoaded" + space);
                Util.appendLogmobicleanTest("", "ADMOB_LOAD_" + space, "adsfull.txt");
                adClosed.onAdLoadedOrFailed(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                sendAnalytics("full_onAdFailedToLoad_" + space);
                Util.appendLogmobicleanTest("", "ADMOB_FAIL_" + space, "adsfull.txt");
                adClosed.onAdLoadedOrFailed(false);
            }

            @Override
            public void onAdClicked() {
                sendAnalytics("full_onAdClicked_" + space);
            }

            @Override
            public void onAdClosed() {
                adClosed.onAdClosed();

            }
        });

        // The load is skipped while a request is pending or an ad is loaded, which avoids a second
        // request on the shared object.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

    }
    /**
     * Clears the static flag so a screen created later does not inherit a shown state, and drops
     * the application-wide banner if this screen made it, so it does not keep this screen alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adCountyAdShown = false;
        // The banner is cleared only when it was built with this screen as its context and is
        // still the app-wide one, so a banner created by another screen is left in place.
        if (adView != null && adView.getContext() == this && adView == LanmeVia.getAdMobBannerInstance()) {
            LanmeVia.setAdMobBannerInstance(null);
        }
    }

    /**
     * The guards are checked again because settings or connectivity may change between loading and
     * showing. The network shown is whichever the last loadFullAd chose.
     */
    public void showFullAd(){
        if (!Util.isConnectingToInternet(AdActivity.this)) {
            return;
        }
        if(Util.isAdsFree(this)){
            return;
        }
        if(!LanmeVia.INTERSTITIAL_AD_SHOW){
            return;
        }

        switch(adMedia){
            case 0:
                // Nothing is shown if the ad is still loading or failed, and no event is sent in
                // that case.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                break;
            case 4:
                try{
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 6:
                try {
                    if (!adCountyAdShown) {
                        if (adCountyAdLoaded) {
                            Log.i("adcounty", "shown");
                            AdsManager.showAd(GlobalData.Interstitial_API_KEY, "Interstitial");
                        }
                    }
                    // Both flags change even when nothing was shown, so a later AdsManager load in
                    // this screen is not shown until the static flag is cleared.
                    adCountyAdShown = true;
                    adCountyAdLoaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Skips the connectivity, ads-free and show-flag checks. It shows whatever the shared
     * interstitial holds, whichever Google loader requested it, and logs show_called_null when
     * nothing is loaded.
     */
    public void showSplashAd(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            sendAnalytics("show_called");
            mInterstitialAd.show();

        }else {
            sendAnalytics("show_called_null");
        }
    }

}
