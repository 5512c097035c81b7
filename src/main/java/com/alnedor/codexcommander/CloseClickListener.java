/*
 * Finishes the owning currency activity whenever the view it is attached to is clicked.
 */
package com.alnedor.codexcommander;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CurrencyActivity parent;

    CloseClickListener(CurrencyActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        this.parent.finish();
    }
}
