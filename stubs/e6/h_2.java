// Stand-in for OkHttp's RealCall under its shrunk name: c() executes the call through okhttp3.
package e6;

import a6.Response;
import a6.u_2;

import java.io.IOException;

import okhttp3.Call;

public final class h_2 {
    private final Call call;

    public h_2(u_2 client, androidx.appcompat.widget.w_2 request, boolean forWebSocket) {
        call = client.client.newCall(request.request);
    }

    public Response c() throws IOException {
        return new Response(call.execute());
    }
}
