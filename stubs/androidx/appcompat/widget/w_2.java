// Stand-in for OkHttp's Request under its shrunk name: holds the okhttp3.Request that a6.w_2 built.
package androidx.appcompat.widget;

import okhttp3.Request;

public final class w_2 {
    public final Request request;

    public w_2(Request request) {
        this.request = request;
    }
}
