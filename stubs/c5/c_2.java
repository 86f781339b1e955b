// Stand-in for Gson's MalformedJsonException under its shrunk name.
package c5;

import java.io.IOException;

public final class c_2 extends IOException {
}
