package unnamed;

/**
 * Destinations of the main screen's navigation menu, in the order MainActivityAction (type 11)
 * maps them: home, recently watched, favourites, films, settings.
 */
public enum MenuTarget {
    HOME,
    RECENT,
    FAVOURITES,
    MOVIES,
    SETTINGS
}
