package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One cached catalogue (or guide) list: when it was fetched (epoch ms), its categories and its
 * items. searchIndex holds, parallel to items, each item's name folded for search (see
 * searchKey); it is built on first use.
 */
public final class CatalogSnapshot {
    public final long updatedAt;
    public final List categories;
    public final List items;
    public final Lazy searchIndex;

    public CatalogSnapshot(long updatedAt, List categories, List items) {
        this.updatedAt = updatedAt;
        this.categories = categories;
        this.items = items;
        this.searchIndex = LazyKt.lazy(() -> {
            String[] index = new String[items.size()];
            for (int i = 0; i < index.length; i++) {
                Object item = items.get(i);
                index[i] = searchKey(item instanceof ListItem ? ((ListItem) item).name : String.valueOf(item));
            }
            return index;
        });
    }

    /** A snapshot without categories (the guide cache). */
    public CatalogSnapshot(long updatedAt, List items) {
        this(updatedAt, kotlin.collections.CollectionsKt.emptyList(), items);
    }

    /** The name folded as search queries are (CommonUtils.normalize), so "Ação" and "acao" match. */
    public static String searchKey(String text) {
        return CommonUtils.normalize(text);
    }
}
