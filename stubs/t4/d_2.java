// Stand-in for Kotlin's Intrinsics under its shrunk name: hands on to kotlin.jvm.internal.Intrinsics.
package t4;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 {
    public static void l(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
