/*
 * Serializable final variant of the list multimap implementation, adding no members.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableListMultimap extends ListMultimapImpl implements Serializable {
}
