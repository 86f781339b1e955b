// Stand-in for AndroidX's ContextCompat and ActivityCompat permission calls under a shrunk name.
package w;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class e_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
