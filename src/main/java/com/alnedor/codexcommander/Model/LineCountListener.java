/*
 * Runs once after the next layout pass, detaching itself first; if the label wrapped past one
 * line, it tells the label to expand and refresh its text.
 */
package com.alnedor.codexcommander.Model;

import android.view.ViewTreeObserver;

class LineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UnitTextView label;

    LineCountListener(UnitTextView label) {
        this.label = label;
    }

    @Override
    public void onGlobalLayout() {
        label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (label.getLineCount() > 1) {
            label.expand();
            label.updateText();
        }
    }
}
