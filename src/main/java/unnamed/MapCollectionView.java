/*
 * Exposes a multimap as a live collection, either of its key-value entries (type 0) or of its
 * values (any other type). Iteration, size, membership, removal and clearing are forwarded to the
 * multimap, so changes made through the view change the map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

/** Entry view (type 0) or value view (any other type) backed by a multimap. */
public class MapCollectionView extends AbstractCollection {
    public final int type;
    public final AbstractMultimap multimap;

    public MapCollectionView(AbstractMultimap multimap,int type) {
        this.type = type;
        this.multimap = multimap;
    }

    @Override
    public final Iterator iterator() {
        switch (type) {
            case 0:
                return multimap.entryIterator();
            default:
                return multimap.valueIterator();
        }
    }

    @Override
    public final int size() {
        switch (type) {
            case 0:
                // Both views report the multimap's size, so the entry view and the value view
                // always have equal sizes.
                return multimap.size();
            default:
                return multimap.size();
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (type) {
            case 0:
                // Anything that is not a Map.Entry is never an entry of the view, so contains and
                // remove return false for it.
                if (o instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    return multimap.hasEntry(entry.getKey(), entry.getValue());
                }
                return false;
            default:
                return multimap.hasValue(o);
        }
    }

    @Override
    public boolean remove(Object o) {
        switch (type) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    return multimap.remove(entry.getKey(), entry.getValue());
                }
                return false;
            default:
                // Value removal uses AbstractCollection.remove, which walks valueIterator and
                // removes the first equal element through that iterator.
                return super.remove(o);
        }
    }
    @Override
    public final void clear() {
        switch (type) {
            case 0:
                // Clearing either view empties the whole multimap.
                multimap.clear();
                return;
            default:
                multimap.clear();
                return;
        }
    }
}
