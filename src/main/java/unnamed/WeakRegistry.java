/*
 * Global map with weakly held keys, wrapped so each call is synchronized.
 */
package unnamed;

import java.util.Collections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    public static final Map registry =
            Collections.synchronizedMap(new WeakHashMap<>());
}
