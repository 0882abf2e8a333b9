/*
 * Finds, by linear search, the largest whole text size whose ascent-to-descent line height fits a
 * given pixel height.
 */
package com.lanmevia.cache.cleaner.utility;

import android.graphics.Paint;
import android.graphics.Typeface;

public class DetermineTextSize {
    /**
     * Returns the largest text size, in pixels, whose line height fits the allowable height. The
     * search stops at that height; a font that reports no line height fits at every size.
     */
    public static int determineTextSize(Typeface font, float allowableHeight) {
        Paint paint = new Paint();
        paint.setTypeface(font);
        int size = 0;
        // Tries sizes 1, 2 and upward to allowableHeight. If line height were 1.2 × size and the
        // height 36, size 30 gives 36 and fits, while 31 gives 37.2 and stops the loop, so 30 is
        // returned. A height below 1 returns 0.
        while (size + 1 <= allowableHeight) {
            paint.setTextSize(size + 1);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            if (lineHeight <= 0) {
                return (int) allowableHeight;
            }
            if (lineHeight > allowableHeight) {
                break;
            }
            size++;
        }
        return size;
    }
}
