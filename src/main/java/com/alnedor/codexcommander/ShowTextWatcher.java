package com.alnedor.codexcommander;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the shown text as edited: it is no longer printed or saved as it stands, and Print is
 * enabled again.
 */
class ShowTextWatcher implements TextWatcher {
    final ShowTextWatcherRunnable owner;

    ShowTextWatcher(ShowTextWatcherRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.activity.modified = true;
        owner.activity.saved = false;
        owner.activity.printed = false;
        owner.activity.updateButtons();
    }
}
