package network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ApiClient {

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    // The connect and read timeout of the API's calls.
    public static final long TIMEOUT_MILLIS = 10_000;

    // A GET of url, or a POST of json when it is given; returns the response's body.
    public static ResponseBody send(String url, String json) throws IOException {
        // A new client, with its own connection pool, is built for every call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (json != null) {
            requestBuilder.method("POST", RequestBody.create(json, JSON));
        }
        // A 4xx or 5xx status does not throw; its body comes back unread, for the caller to read
        // and close.
        return builder.build().newCall(requestBuilder.build()).execute().body();
    }

}
