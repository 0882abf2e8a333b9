/*
 * A RelativeLayout that, once startRippleAnimation is called, puts three oval views beneath its
 * existing children. Each oval grows forever from 40% to full size while fading out, and the
 * starts are staggered so a new ring is always beginning.
 */
package com.lanmevia.cache.cleaner.utility;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanmevia.cache.cleaner.R;

/**
 * A layout around a button that ripples rings out from behind it.
 */
public class PanicAnimation extends RelativeLayout {
    private static final int RINGS = 3;
    private static final long DURATION = 3000;

    public PanicAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the rings behind the children and starts them growing and fading, one after another.
     */
    public void startRippleAnimation() {
        for (int i = 0; i < RINGS; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ContextCompat.getColor(getContext(), R.color.ring));
            View ring = new View(getContext());
            ring.setBackground(shape);
            // Index 0 puts each ring under everything already added, so the button from the layout
            // stays on top. After the loop the button sits at index 3.
            addView(ring, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ring,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.4f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
            animator.setDuration(DURATION);
            // Delays of 0, 1000 and 2000 ms (i × 3000 / 3, in long arithmetic) spread the rings
            // evenly over one 3000 ms cycle.
            animator.setStartDelay(i * DURATION / RINGS);
            // Repeats without end; calling startRippleAnimation again adds three more rings rather
            // than restarting these.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }
}
