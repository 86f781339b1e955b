// Stand-in for OkHttp's timeout check under its shrunk name: the call lost its duration, so one plain constant.
package b6;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    private static final long TIMEOUT_SECONDS = 10;

    public static int b(TimeUnit unit) {
        return (int) unit.convert(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
