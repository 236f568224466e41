/*
 * Holds a CategoryResponse and, for each ContentType, items keyed by string; the given
 * LinkedHashMap is kept uncopied, insertion order included.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RouteTable {
    public final Map<ContentType, Map<String, ListItem>> routes;
    public final CategoryResponse root;

    public RouteTable(CategoryResponse root, LinkedHashMap<ContentType, Map<String, ListItem>> linkedHashMap) {
        this.root = root;
        this.routes = linkedHashMap;
    }
}
