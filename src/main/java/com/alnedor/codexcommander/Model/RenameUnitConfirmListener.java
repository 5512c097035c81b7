/*
 * Holds the unit captured when the dialog was opened, not whatever layout.selectedUnit is at click
 * time. The typed text is read only when Rename is pressed.
 */
package com.alnedor.codexcommander.Model;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Rename in the "Rename unit" dialog: renames the unit and redraws the detail panel's title.
 */
final class RenameUnitConfirmListener implements DialogInterface.OnClickListener {
    final RenameUnitClickListener outer;
    final UnitTextView unit;
    final EditText nameInput;

    RenameUnitConfirmListener(RenameUnitClickListener outer, UnitTextView unit, EditText nameInput) {
        this.outer = outer;
        this.unit = unit;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setUnitName runs before updateTitle, and the dialog is cancelled only after both have
        // returned.
        outer.layout.setUnitName(unit, nameInput.getText().toString());
        outer.layout.builderLayout.unitInfoPanel.updateTitle();
        dialog.cancel();
    }
}
