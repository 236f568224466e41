package unnamed;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Adds no members to CompletableDeferred.
 */
public interface CatalogSource extends CompletableDeferred {
}
