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

    RenameUnitClickListener(DeckLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        UnitTextView unit = layout.selectedUnit;
        EditText input = new EditText(layout.context);
        input.setText(unit.getUnitName());
        AlertDialog.Builder builder = new AlertDialog.Builder(layout.context);
        builder.setTitle("Rename unit");
        builder.setCancelable(true);
        builder.setView(input);
        builder.setPositiveButton("Rename", new RenameUnitConfirmListener(this, unit, input));
        builder.setNegativeButton("Cancel", new DialogCancelListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
