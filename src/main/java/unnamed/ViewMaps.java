package unnamed;

import java.util.WeakHashMap;

/** Per-view tags kept weakly (read by SortComparator case 1 before it compares elevations). */
public final class ViewMaps {
    public static final WeakHashMap<Object, Object> tags = new WeakHashMap<>();

    private ViewMaps() {
    }
}
