package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two things, told apart by kind: 6 the binding of activity_web (p the root view, q the web view),
 * 7 the app's storage of strings.
 */
public final class k4_2 {

    // The storage last opened, for code that has no Context.
    public static k4_2 current;

    public Object p;

    public Object q;

    public SharedPreferences preferences;

    public k4_2(Object root, int kind, Object webView) {
        this.p = root;
        this.q = webView;
    }

    public k4_2(Context context, int kind) {
        this.preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
        current = this;
    }

    // The stored string, or "" when there is none.
    public final String g(String key) {
        return preferences.getString(key, "");
    }

    public final void k(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}
