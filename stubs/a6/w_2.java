// Stand-in for OkHttp's Request.Builder under its shrunk name: hands on to okhttp3.Request.Builder.
package a6;

import okhttp3.Request;

public final class w_2 {
    private final Request.Builder builder = new Request.Builder();

    public void d(String url) {
        builder.url(url);
    }

    public void c(String method, x_2 body) {
        builder.method(method, body.body);
    }

    public androidx.appcompat.widget.w_2 a() {
        return new androidx.appcompat.widget.w_2(builder.build());
    }
}
