/*
 * Animation listener that, when its host animation starts, fades each given view from transparent
 * to opaque over 500 ms at a linear rate. It runs an optional action when the host animation ends.
 * Each view gets its own FadeInEndListener, which makes that view visible when its fade finishes.
 */
package com.alnedor.codexcommander.Model;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

final class FadeInAnimator implements Animation.AnimationListener {

    final View[] views;
    final Runnable onEndRunnable;

    FadeInAnimator(View[] views, Runnable onEndRunnable) {
        this.views = views;
        this.onEndRunnable = onEndRunnable;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // A null array skips the fades, but the end action still runs.
        if (views != null) {
            for (View view : views) {
                AlphaAnimation animIn = new AlphaAnimation(0.0f, 1.0f);
                animIn.setDuration(500);
                animIn.setInterpolator(new LinearInterpolator());
                view.startAnimation(animIn);
                animIn.setAnimationListener(new FadeInEndListener(this, view));
            }
        }
    }

    /**
     * This is tied to the host animation's end; the per-view fades do not trigger it.
     */
    public void onAnimationEnd(Animation animation) {
        if (onEndRunnable != null) {
            onEndRunnable.run();
        }
    }
}
