/*
 * Re-applies the currency screen's styling by calling its styleViews method when run.
 */
package com.alnedor.codexcommander;

class CurrencyRefreshRunnable implements Runnable {
    final CurrencyActivity parent;

    CurrencyRefreshRunnable(CurrencyActivity parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.styleViews();
    }
}
