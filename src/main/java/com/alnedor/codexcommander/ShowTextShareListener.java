package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.PasteUploadTask;
import com.alnedor.codexcommander.Model.SaveStorage;

class ShowTextShareListener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextShareListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The credit line is appended directly after the list text, with no separator before it.
        String shareBody = activity.textView.getText().toString() + "Made with Codex Commander:\nhttps://developer.example/Codex-Commander";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        activity.progressBar.setVisibility(View.VISIBLE);

        // The paste title is the save name. An unsaved list uses army name and total points with
        // each ".0" that no digit follows removed, e.g. "Army - 1500.0" becomes "Army - 1500".
        new PasteUploadTask(new ShareResultCallback(this, view, shareIntent, shareBody), view.getContext())
                .execute(SaveStorage.getSaveName(activity) != null ? SaveStorage.getSaveName(activity) : (AppHelper.getSelectedArmy(activity).getArmyName() + " - " + AppHelper.getTotalPoints(activity.context)).replaceAll("\\.0(?!\\d)", ""), activity.textView.getText().toString());
    }
}
