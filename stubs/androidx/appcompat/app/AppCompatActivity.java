// Stand-in for AndroidX AppCompat's AppCompatActivity, written for this project: the app uses no AppCompat-only member, so the framework Activity does all the work.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
