// Stand-in for AndroidX's ActivityCompat (AndroidX is not built here): the permission request.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // AndroidX also serves devices below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
