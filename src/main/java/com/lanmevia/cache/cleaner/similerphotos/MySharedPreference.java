/*
 * Reads the stored language index from the app's shared preferences file; GlobalData turns that
 * index into a locale.
 */
package com.lanmevia.cache.cleaner.similerphotos;

import android.content.Context;

import com.lanmevia.cache.cleaner.utility.SharedPrefUtil;

public class MySharedPreference {
    /**
     * Index into the country_code array of the language the user picked; 0 (the first) when none.
     */
    public static int getLngIndex(Context context) {
        return new SharedPrefUtil(context).getInt("LNG_INDEX");
    }
}
