// Stand-in for AndroidX's AppCompatActivity under its shrunk name (AndroidX is not on Maven Central):
// an android.app.Activity whose back press goes to its enabled callbacks first.
package e;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class n_2 extends Activity {
    private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher k() {
        return dispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!dispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
