// Stand-in for OkHttp's Response, as e6.h_2 returns it: field u is its body.
package a6;

public final class Response {
    public final ResponseBody u;

    public Response(okhttp3.Response response) {
        u = new ResponseBody(response.body());
    }
}
