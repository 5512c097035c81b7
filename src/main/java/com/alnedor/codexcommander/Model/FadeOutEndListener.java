/*
 * Per-view end listener for FadeOutAnimator that sets its view to INVISIBLE after the fade-out, so
 * the view keeps its layout space; start and repeat events are ignored.
 */
package com.alnedor.codexcommander.Model;

import android.view.View;
import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener {

    final FadeOutAnimator animator;
    final View view;

    FadeOutEndListener(FadeOutAnimator animator, View view) {
        this.animator = animator;
        this.view = view;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
    }
}
