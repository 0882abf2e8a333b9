// Stand-in for androidx.core's ContextCompat (not served as a jar here): the one call the app makes.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Uses the theme-less resource lookup on every API level, unlike androidx, which goes
        // through Context.getColor from API 23.
        return context.getResources().getColor(id);
    }
}
