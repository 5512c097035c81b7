/*
 * Handles a tap on one category choice by storing it as the selected category, then either opens
 * the builder or hands control back to the caller. The builder opens when the chooser is on its
 * first appearance or no list is currently loaded. Otherwise the chooser finishes with RESULT_OK
 * and a changedCategory flag.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

class CategoryClickListener implements View.OnClickListener {
    final ChooseCategoryActivity parent;
    final String category;

    CategoryClickListener(ChooseCategoryActivity parent, String category) {
        this.parent = parent;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        AppHelper.setSelectedCategory(this.parent.context, this.category);
        Intent intent;
        if(this.parent.firstAppear || AppHelper.currentList == null) {
            intent = new Intent(this.parent, BuilderActivity.class);
            if(SaveStorage.categories != null) {
                intent.putExtra("firstAppear", true);
                intent.putExtra("armyName", this.parent.getIntent().getSerializableExtra("armyName"));
            }

            int requestCode = AppHelper.getActivityId("BuilderActivity", this.parent);
            // A request code of 0 means no builder id was found, and returning here also skips the
            // slide animation.
            if(requestCode == 0) {
                return;
            }

            this.parent.startActivityForResult(intent, requestCode);
        } else {
            intent = new Intent();
            intent.putExtra("changedCategory", true);
            // Returns with changedCategory set for the caller.
            this.parent.setResult(Activity.RESULT_OK, intent);
            this.parent.finish();
        }

        AppHelper.overrideSlideRight(this.parent);
    }
}
