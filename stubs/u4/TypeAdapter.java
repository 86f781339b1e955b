// Stand-in for Gson's TypeAdapter, as u4.n_2 returns it: b() reads one value through Gson's adapter.
package u4;

import java.io.IOException;

public final class TypeAdapter {
    private final com.google.gson.TypeAdapter<?> adapter;

    public TypeAdapter(com.google.gson.TypeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public Object b(c5.a_2 reader) throws IOException {
        reader.setLenient(reader.p);
        return adapter.read(reader);
    }
}
