/*
 * Asks for confirmation before leaving the list being built. The cancelable dialog's Yes button
 * runs ExitConfirmListener, which clears the list and returns to the menu; its No button just
 * closes the dialog.
 */
package com.alnedor.codexcommander;

import android.view.View;

import android.app.AlertDialog;

class ExitClickListener implements View.OnClickListener
{
    final ChooseArmyActivity host;

    ExitClickListener(ChooseArmyActivity host)
    {
        this.host=host;
    }

    public void onClick(View v)
    {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this.host);

        alertDialogBuilder.setTitle("Exit current list");

        alertDialogBuilder.setMessage("Are you sure? Any unsaved progress will be lost.");

        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton("Yes",new ExitConfirmListener(this));

        alertDialogBuilder.setNegativeButton("No",new CancelDialogListener(this));

        AlertDialog alertDialog=alertDialogBuilder.create();

        alertDialog.show();
    }
}
