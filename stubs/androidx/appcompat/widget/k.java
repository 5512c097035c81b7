// Stand-in for AndroidX AppCompat's AppCompatButton (minified androidx.appcompat.widget.k), written for this project: a plain framework Button.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.Button;

public class k extends Button {
    public k(Context context) {
        super(context);
    }
}
