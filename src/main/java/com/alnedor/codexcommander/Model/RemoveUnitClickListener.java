package com.alnedor.codexcommander.Model;

import android.view.View;

/**
 * "Delete unit" in the detail panel: removes the selected unit, with its counts and points, and
 * goes back to the list.
 */
final class RemoveUnitClickListener implements View.OnClickListener {
    final DeckLayout layout;
    RemoveUnitClickListener(DeckLayout layout) { this.layout = layout; }
    @Override
    public void onClick(View v) {
        UnitTextView unit = layout.selectedUnit;
        layout.removeUnit((CategoryView) unit.getParent(), unit);
        if (unit == layout.targetUnit) layout.targetUnit = null;
        layout.selectedUnit = null;
        layout.builderLayout.showListPanel();
    }
}
