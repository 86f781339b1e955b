// Stand-in for OkHttp's OkHttpClient.Builder under its shrunk name: the two timeouts, in milliseconds.
package a6;

public final class t_2 {
    public int r;
    public int s;
}
