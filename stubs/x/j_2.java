// Stand-in for AndroidX's FileProvider.SimplePathStrategy under its shrunk name:
// a the authority, b each root's name and canonical folder.
package x;

import java.io.File;
import java.util.HashMap;

public final class j_2 {
    public final String a;
    public final HashMap<String, File> b = new HashMap<>();

    public j_2(String authority) {
        a = authority;
    }
}
