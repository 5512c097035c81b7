/*
 * RelativeLayout exposing a public messageView field, which its XML-inflation constructor leaves
 * unset.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingScreen extends RelativeLayout {

    public TextView messageView;

    public LoadingScreen(Context context, AttributeSet attrset) {
        super(context, attrset);
    }
}
