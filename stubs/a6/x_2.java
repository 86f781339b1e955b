// Stand-in for OkHttp's RequestBody under its shrunk name: hands on to okhttp3.RequestBody.
package a6;

import okhttp3.RequestBody;

public final class x_2 {
    public final RequestBody body;

    private x_2(RequestBody body) {
        this.body = body;
    }

    public static x_2 a(String content, s_2 type) {
        return new x_2(RequestBody.create(content, type.mediaType));
    }
}
