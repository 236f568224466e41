package unnamed;

/**
 * Order of a channel or title list. The key is what PlayerSettings stores under "sort_<screen>";
 * the label is what the sort menu shows.
 */
public enum SortOrder {
    /** The provider's order. */
    DEFAULT("default", "Ordem do fornecedor"),
    NAME_ASC("name_asc", "Nome (A–Z)"),
    NAME_DESC("name_desc", "Nome (Z–A)"),
    /** Most recently added first, across all categories. */
    NEWEST("newest", "Mais recentes primeiro");

    public final String key;
    public final String label;

    SortOrder(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
