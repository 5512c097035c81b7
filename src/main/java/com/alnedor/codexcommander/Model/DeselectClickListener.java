package com.alnedor.codexcommander.Model;

import android.view.View;

/**
 * Back button of the detail panel: nothing stays selected and the list shows again.
 */
final class DeselectClickListener implements View.OnClickListener {
    final DeckLayout layout;
    DeselectClickListener(DeckLayout layout) { this.layout = layout; }
    @Override
    public void onClick(View v) {
        layout.selectedUnit = null;
        layout.builderLayout.showListPanel();
    }
}
