// Stand-in for Gson under its shrunk name: hands on to com.google.gson.Gson.
package u4;

import com.google.gson.Gson;

public final class n_2 {
    private final Gson gson = new Gson();

    public TypeAdapter a(b5.a_2 type) {
        return new TypeAdapter(gson.getAdapter(type.a));
    }
}
