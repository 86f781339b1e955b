package model;

public final class ConfigSaver {

    // Stores a new default link and marks it, so that the main screen carries the saved cookies over.
    public static void save(AppConfig config) {
        Storage storage = Storage.current;
        // A null config, a null link or the link already stored changes nothing.
        if (config != null && config.default_link != null && !config.default_link.equals(storage.getString("default_link"))) {
            storage.putString("default_link", config.default_link);
            storage.putString("new_url", "1");
        }
    }

}
