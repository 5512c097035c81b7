// Stand-in for AndroidX AppCompat's AppCompatTextView (minified androidx.appcompat.widget.M), written for this project: a plain framework TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class M extends TextView {
    public M(Context context) {
        super(context);
    }
}
