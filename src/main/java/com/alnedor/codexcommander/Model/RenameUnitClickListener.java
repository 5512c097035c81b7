package com.alnedor.codexcommander.Model;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * "Rename unit" in the detail panel: asks for a new name, then renames the selected unit and
 * redraws the panel's title.
 */
final class RenameUnitClickListener implements View.OnClickListener {
    final DeckLayout layout;
    RenameUnitClickListener(DeckLayout layout) { this.layout = layout; }
    @Override
    public void onClick(View v) {
        final UnitTextView unit = layout.selectedUnit;
        final EditText input = new EditText(layout.context);
        input.setText(unit.getUnitName());
        AlertDialog.Builder builder = new AlertDialog.Builder(layout.context);
        builder.setTitle("Rename unit");
        builder.setCancelable(true);
        builder.setView(input);
        builder.setPositiveButton("Rename", new DialogRunListener(() -> {
            layout.setUnitName(unit, input.getText().toString());
            layout.viewHelper.unitInfoPanel.updateTitle();
        }));
        builder.setNegativeButton("Cancel", new DialogRunListener(null));
        builder.create().show();
    }
}
