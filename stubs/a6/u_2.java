// Stand-in for OkHttp's OkHttpClient under its shrunk name: builds okhttp3.OkHttpClient from t_2.
package a6;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class u_2 {
    public final OkHttpClient client;

    public u_2(t_2 builder) {
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.r, TimeUnit.MILLISECONDS)
                .readTimeout(builder.s, TimeUnit.MILLISECONDS)
                .build();
    }
}
