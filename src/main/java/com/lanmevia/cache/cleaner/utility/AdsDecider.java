/*
 * Reads ADDATA fresh on every call, so a newly saved configuration applies to the next attempt
 * without building a new decider.
 */
package com.lanmevia.cache.cleaner.utility;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the ad source for a placement from the remote configuration saved as ADDATA, which lists
 * the source codes to try in order under each placement name, e.g. "banner": [0, 4, 6].
 */
public class AdsDecider {
    private final Context context;
    private final String placement;

    public AdsDecider(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    /**
     * Returns the source for the given attempt (1 is the first); attempts past the end of the list
     * keep its last source. 0 (Google) where the JSON or the placement is missing.
     */
    public int getAdMedia(int attempt) {
        String adData = new SharedPrefUtil(context).getString("ADDATA");
        if (adData == null) {
            return 0;
        }
        try {
            JSONArray sources = new JSONObject(adData).getJSONArray(placement);
            // The index is clamped. For [0, 4, 6], attempt 2 gives 4 and attempt 5 gives
            // min(5,3)-1 = 2, which is 6. An empty list or attempt 0 indexes -1; JSONArray rejects
            // that with JSONException, so the result is 0.
            return sources.getInt(Math.min(attempt, sources.length()) - 1);
        } catch (JSONException e) {
            return 0;
        }
    }
}
