/*
 * Multimap layer that stores each key's values as a List, so lookups, read-only views and per-key
 * wrappers all keep list behaviour.
 */
package unnamed;

import com.google.common.collect.ListMultimap;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class ListMultimapBase extends MapBasedMultimap implements ListMultimap {
    public ListMultimapBase(Map map) {
        super(map);
    }

    @Override
    public final List get(Object obj) {
        return (List) super.get(obj);
    }

    @Override
    public final Collection adaptCollection(Collection collection) {
        return Collections.unmodifiableList((List) collection);
    }

    @Override
    public final Collection wrapCollectionForKey(Object obj, Collection collection) {
        List list = (List) collection;
        // RandomAccess lists get the random-access wrapper so that marker is kept for callers that
        // check it.
        return list instanceof RandomAccess ? new RandomAccessListWrapper(this, obj, list, null) : new WrappedList(this, obj, list, null);
    }

    @Override
    public final Map asMap() {
        // Built on the first call, then cached in the inherited field and reused.
        Map map = this.asMap;
        if (map != null) {
            return map;
        }
        Map createAsMap = createAsMap();
        this.asMap = createAsMap;
        return createAsMap;
    }
}
