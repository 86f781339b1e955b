package network;

import a6.ResponseBody;
import a6.s_2;
import a6.t_2;
import a6.u_2;
import a6.w_2;
import a6.x_2;

import e6.h_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class ApiClient {

    public static final s_2 JSON = new s_2("application/json; charset=utf-8");

    // A GET of url, or a POST of json when it is given; returns the response's body.
    public static ResponseBody send(String url, String json) throws IOException {
        t_2 builder = new t_2();
        builder.r = b6.b_2.b(TimeUnit.MILLISECONDS);
        builder.s = b6.b_2.b(TimeUnit.MILLISECONDS);
        w_2 requestBuilder = new w_2();
        requestBuilder.d(url);
        if (json != null) {
            requestBuilder.c("POST", x_2.a(json, JSON));
        }
        return new h_2(new u_2(builder), requestBuilder.a(), false).c().u;
    }

}
