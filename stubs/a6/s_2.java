// Stand-in for OkHttp's MediaType under its shrunk name: hands on to okhttp3.MediaType.
package a6;

import okhttp3.MediaType;

public final class s_2 {
    public final MediaType mediaType;

    public s_2(String value) {
        mediaType = MediaType.get(value);
    }
}
