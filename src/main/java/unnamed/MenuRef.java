package unnamed;

/** A reference from a custom-menu node to a category id or an item id. */
public final class MenuRef {
    public final String id;

    public MenuRef(String id) {
        this.id = id;
    }
}
