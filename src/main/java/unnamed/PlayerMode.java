package unnamed;

/**
 * What the player's zapper overlay lists: the channels of a category, or the categories
 * themselves (ZapperChannelOpener only applies a category's channels while still in CATEGORIES).
 */
public enum PlayerMode {
    CHANNELS,
    CATEGORIES
}
