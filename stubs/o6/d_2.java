// Stand-in for Timber's logger under its shrunk name: logs through android.util.Log.
package o6;

import android.util.Log;

import java.util.Arrays;

public final class d_2 {
    public static final d_2 a = new d_2();

    private static final String TAG = "App";

    public void a(Object[] values) {
        Log.d(TAG, Arrays.toString(values));
    }

    public void b(Throwable error) {
        Log.e(TAG, error.toString(), error);
    }
}
