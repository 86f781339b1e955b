package model;

/**
 * The remote config that get-config answers.
 */
public final class AppConfig {

    /**
     * Null when get-config leaves it out; ConfigSaver then stores nothing.
     */
    public String default_link;

}
