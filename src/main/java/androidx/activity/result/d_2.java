package androidx.activity.result;

import com.google.android.gms.internal.measurement.k4_2;

import model.AppConfig;

public final class d_2 {

    // Stores a new default link and marks it, so that the main screen carries the saved cookies over.
    public static void u(AppConfig config) {
        k4_2 storage = k4_2.current;
        if (config != null && config.default_link != null && !config.default_link.equals(storage.g("default_link"))) {
            storage.k("default_link", config.default_link);
            storage.k("new_url", "1");
        }
    }

}
