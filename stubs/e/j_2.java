// Stand-in for AndroidX's AlertDialog.Builder under its shrunk name: b() builds an android.app.AlertDialog.
package e;

import android.app.AlertDialog;
import android.content.Context;

public final class j_2 {
    public final f_2 p = new f_2();
    private final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    public AlertDialog b() {
        return new AlertDialog.Builder(context)
                .setMessage(p.f)
                .setPositiveButton(p.g, p.h)
                .setNegativeButton(p.i, p.j)
                .setCancelable(p.k)
                .create();
    }
}
