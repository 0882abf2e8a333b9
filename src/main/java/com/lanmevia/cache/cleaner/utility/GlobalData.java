/*
 * Holds process-wide flags and constants plus the locale switch. The flags are plain statics that
 * screens set and read; the tests reset isSplashAdLoad before each run.
 */
package com.lanmevia.cache.cleaner.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lanmevia.cache.cleaner.R;
import com.lanmevia.cache.cleaner.similerphotos.MySharedPreference;

import java.util.Locale;

public class GlobalData {
    public static boolean GotoHomePage = false;
    public static boolean isSplashAdLoad = false;
    public static boolean CHECKUPDATE = false;
    public static final String FILE_NAME = "splashlog.txt";
    public static final String Banner_50_API_KEY = "ADCOUNTY_BANNER_50_KEY";
    public static final String NativeBanner_100_API_KEY = "ADCOUNTY_NATIVE_BANNER_100_KEY";
    public static final String Banner_250_API_KEY = "ADCOUNTY_BANNER_250_KEY";
    public static final String Interstitial_API_KEY = "ADCOUNTY_INTERSTITIAL_KEY";
    /**
     * Pause windows, in milliseconds, after a cooling and after a boost.
     */
    public static final long coolPause = 30 * 60 * 1000;
    public static final long boostPause = 30 * 60 * 1000;

    /**
     * Applies the stored language (an index into country_code, whose entries may carry a region
     * as in zh-rCN) to the application's resources. An index outside the array changes nothing.
     */
    public static void SETAPPLAnguage(Context context) {
        String[] codes = context.getResources().getStringArray(R.array.country_code);
        int index = MySharedPreference.getLngIndex(context);
        // A negative index is rejected as well as one past the end.
        if (index < 0 || index >= codes.length) {
            return;
        }
        // Splitting on "-r" turns zh-rCN into language zh and region CN; a code without "-r"
        // yields one part and a language-only locale.
        String[] parts = codes[index].split("-r");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Uses the application context's resources, so the change is not limited to the calling
        // screen.
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
