// Stand-in for AndroidX's AlertController.AlertParams under its shrunk name.
package e;

import android.content.DialogInterface;

public final class f_2 {
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public boolean k;
}
