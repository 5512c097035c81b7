/*
 * Plain Yes of the discard-edits dialog: finishes ShowTextActivity with the slide-down transition
 * and leaves the firstDiscardEdits preference untouched.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class DiscardConfirmListener implements DialogInterface.OnClickListener {
    final BackButtonListener parent;

    DiscardConfirmListener(BackButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
        parent.activity.overridePendingTransition(R.anim.slide_down_enter, R.anim.slide_down_exit);
    }
}
