package com.alnedor.codexcommander.Model;

import android.view.ViewTreeObserver;

/**
 * Once the new target unit is laid out, scrolls the list so it shows, unless another unit became
 * the target meanwhile.
 */
class TargetTagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DeckLayout layout;
    final UnitTextView unit;

    TargetTagLayoutListener(DeckLayout layout, UnitTextView unit) {
        this.layout = layout;
        this.unit = unit;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first so it fires only once, as setTargetUnit adds one on every call.
        unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (unit == layout.targetUnit) {
            layout.scrollToUnit(unit);
        }
    }
}
