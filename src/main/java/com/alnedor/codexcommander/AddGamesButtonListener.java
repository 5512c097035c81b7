/*
 * Shows a dialog in which the user types a repository address to add a game by hand. The EditText
 * is handed to the confirm listener, which holds it so the typed text is available when "Go" is
 * pressed; "Cancel" goes to a separate listener.
 */
package com.alnedor.codexcommander;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.app.AlertDialog;

class AddGamesButtonListener implements View.OnClickListener {
    final AddGamesActivity activity;

    AddGamesButtonListener(AddGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final EditText input = new EditText(activity.context);
        // The input fills the space the dialog gives its custom view.
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        input.setText("");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("Add game from repository manually");
        builder.setMessage("Type in the URL of the GitHub repository you wish to download from (e.g. github.com/exampleUser/exampleRepo).");
        builder.setCancelable(true);
        builder.setView(input);
        // The same EditText instance is passed in, so the confirm listener reaches whatever text
        // is in the box at the moment the button is pressed.
        builder.setPositiveButton("Go", new AddGamesUrlConfirmListener(this, input));
        builder.setNegativeButton("Cancel", new AddGamesUrlCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
