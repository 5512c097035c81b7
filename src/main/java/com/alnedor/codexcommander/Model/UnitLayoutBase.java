/*
 * Shared LinearLayout supertype that lets UnitView keep its option and equipment rows in one typed
 * list.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.widget.LinearLayout;

public class UnitLayoutBase extends LinearLayout {
    public UnitLayoutBase(Context context) {
        super(context);
    }
}
