/*
 * Runs a second animation once the animation it listens to ends. The view is set invisible, then
 * fades from transparent to opaque over 300 ms at a constant rate, and a
 * VisibilityAnimationListener built from this listener is attached to the fade.
 */
package com.alnedor.codexcommander.Model;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

final class FadeInAnimationListener implements Animation.AnimationListener {

    final View view;

    FadeInAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300L);
        fadeIn.setInterpolator(new LinearInterpolator());
        view.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new VisibilityAnimationListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
