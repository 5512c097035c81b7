// Stand-in for AndroidX AppCompat's AppCompatButton, written for this project: a plain framework Button.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.Button;

public class AppCompatButton extends Button {
    public AppCompatButton(Context context) {
        super(context);
    }
}
