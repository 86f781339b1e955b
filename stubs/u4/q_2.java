// Stand-in for Gson's JsonSyntaxException under its shrunk name (Gson's own is final, so it extends its parent).
package u4;

import com.google.gson.JsonParseException;

public final class q_2 extends JsonParseException {
    public q_2(String message) {
        super(message);
    }

    public q_2(Throwable cause) {
        super(cause);
    }
}
