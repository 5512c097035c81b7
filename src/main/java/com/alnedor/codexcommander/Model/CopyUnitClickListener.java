package com.alnedor.codexcommander.Model;

import android.view.View;

/**
 * Sits in the copy slot of the detail panel: inserts a copy of the selected unit after it.
 */
final class CopyUnitClickListener implements View.OnClickListener {
    final DeckLayout layout;
    CopyUnitClickListener(DeckLayout layout) { this.layout = layout; }
    @Override
    public void onClick(View v) {
        layout.duplicateUnit(layout.selectedUnit);
    }
}
