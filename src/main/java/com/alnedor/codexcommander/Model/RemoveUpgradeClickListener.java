package com.alnedor.codexcommander.Model;

import android.view.View;

/**
 * The remove button of an upgrade row in the detail panel.
 */
final class RemoveUpgradeClickListener implements View.OnClickListener {
    final DeckLayout layout;
    RemoveUpgradeClickListener(DeckLayout layout) { this.layout = layout; }
    @Override
    public void onClick(View v) {
        layout.builderLayout.unitInfoPanel.onUpgradeClick(v);
    }
}
