package model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's storage of strings.
 */
public final class Storage {

    // The storage last opened, for code that has no Context.
    public static Storage current;

    public SharedPreferences preferences;

    public Storage(Context context) {
        this.preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
        // The newest Storage always becomes current.
        current = this;
    }

    // The stored string, or "" when there is none.
    public final String getString(String key) {
        return preferences.getString(key, "");
    }

    public final void putString(String key, String value) {
        // apply() saves in the background; later reads in this process see the value at once.
        preferences.edit().putString(key, value).apply();
    }

}
