// Stand-in for Firebase's FirebaseApp under its shrunk name (the push service is not rebuilt).
package x3;

public final class g_2 {
    private static final g_2 DEFAULT = new g_2();

    public static g_2 b() {
        return DEFAULT;
    }
}
