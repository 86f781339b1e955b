// Stand-in for AndroidX's AlertDialog (AndroidX is not built here): its Builder is the platform's.
package androidx.appcompat.app;

import android.content.Context;

public final class AlertDialog {
    private AlertDialog() {
    }

    /**
     * AndroidX's Builder does not extend the platform's.
     */
    public static final class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
