// Stand-in for OkHttp's ResponseBody: hands on to okhttp3.ResponseBody, read once as text or bytes.
package a6;

import java.io.IOException;

public final class ResponseBody {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String a() throws IOException {
        return body.string();
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }
}
