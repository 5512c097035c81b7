// Stand-in for AndroidX AppCompat's AppCompatTextView, written for this project: a plain framework TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }
}
