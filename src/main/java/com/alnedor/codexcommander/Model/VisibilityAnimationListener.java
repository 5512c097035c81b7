package com.alnedor.codexcommander.Model;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the fade-out, fade-in blink: the view is visible again once the fade-in is over.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
    final FadeInAnimationListener outer;
    VisibilityAnimationListener(FadeInAnimationListener outer) { this.outer = outer; }
    @Override
    public void onAnimationEnd(Animation animation) {
        outer.view.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
