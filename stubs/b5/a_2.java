// Stand-in for Gson's TypeToken under its shrunk name: holds com.google.gson.reflect.TypeToken.
package b5;

import com.google.gson.reflect.TypeToken;

public final class a_2 {
    public final TypeToken<?> a;

    public a_2(Class<?> type) {
        a = TypeToken.get(type);
    }
}
