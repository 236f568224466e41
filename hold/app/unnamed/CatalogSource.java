package unnamed;

/**
 * Adds no members to Listener.
 */
public interface CatalogSource extends Listener {
}
