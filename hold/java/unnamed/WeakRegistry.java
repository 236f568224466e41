package unnamed;

import j$.util.DesugarCollections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    /**
     * Keys are held weakly, so entries disappear once their key is collected. Iterating still
     * requires synchronizing on the map itself.
     */
    public static final Map registry =
            DesugarCollections.synchronizedMap(new WeakHashMap<>());
}
