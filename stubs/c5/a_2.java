// Stand-in for Gson's JsonReader under its shrunk name: field p is the lenient flag.
package c5;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class a_2 extends JsonReader {
    public boolean p;

    public a_2(Reader in) {
        super(in);
    }

    /** Peeks at the next token: its 1-based place in JsonToken's order, so the end of the document is 10. */
    public int S() throws IOException {
        setLenient(p);
        return peek().ordinal() + 1;
    }
}
