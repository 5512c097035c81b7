/*
 * Finishes the add-games activity reached through the owner chain, first setting a result intent
 * that carries promptedToUseData = true.
 */
package com.alnedor.codexcommander;

import android.content.Intent;

import com.alnedor.codexcommander.Model.AppHelper;

class DataPromptResultTask implements Runnable {
    final GithubUrlTask owner;

    DataPromptResultTask(GithubUrlTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("promptedToUseData", true);
        // The result code is the value AppHelper.getActivityId returns for AddGamesActivity, and
        // it is set before finish so that the caller receives it.
        owner.owner.owner.owner.owner.owner.outer.activity.setResult(AppHelper.getActivityId("AddGamesActivity", owner.owner.owner.owner.owner.owner.outer.activity), intent);
        owner.owner.owner.owner.owner.owner.outer.activity.finish();
    }
}
