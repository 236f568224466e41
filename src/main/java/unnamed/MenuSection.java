package unnamed;

/**
 * A navigation entry that opens the user's custom menu at one of its top-level nodes
 * (CustomMenuActivity with extra "menu_root" = {@link #id}).
 */
public final class MenuSection {
    /** Id of the custom menu node the entry opens. */
    public final String id;
    /** Same as id (the name the main screen uses). */
    public final String root;
    public final String title;
    /** The node's icon glyph (a short text such as an emoji), or "". */
    public final String icon;
    /** Address of the node's image, or "". */
    public final String imageUrl;

    public MenuSection(String id, String title, String icon, String imageUrl) {
        this.id = id;
        this.root = id;
        this.title = title;
        this.icon = icon == null ? "" : icon;
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }
}
