/*
 * Per-view end listener for FadeInAnimator that sets its view to VISIBLE once that view's fade-in
 * finishes; start and repeat events are ignored.
 */
package com.alnedor.codexcommander.Model;

import android.view.View;
import android.view.animation.Animation;

class FadeInEndListener implements Animation.AnimationListener {

    final FadeInAnimator animator;
    final View view;

    FadeInEndListener(FadeInAnimator animator, View view) {
        this.animator = animator;
        this.view = view;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
