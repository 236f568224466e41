package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A pair of values. Callers give the two slots the names that fit their use; each name below
 * reads one of the two slots:
 * first slot: first, code, value, index, transport, file
 * (language code, size value, list index, network transport digit, downloaded file);
 * second slot: second, label, order, score, vpn, info, payload, items
 * (display label, sort score, VPN digit, update info, menu action, a season's episodes).
 */
public final class KindLabel {
    public final Object first;
    public final Object second;

    public final Object code;
    public final Object value;
    public final Object index;
    public final Object transport;
    public final Object file;

    public final Object label;
    public final Object order;
    public final Object score;
    public final Object vpn;
    public final Object info;
    public final Object payload;
    /** The second slot when it is a list (a season's episodes), otherwise an empty list. */
    public final List<ListItem> items;

    @SuppressWarnings("unchecked")
    public KindLabel(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.code = first;
        this.value = first;
        this.index = first;
        this.transport = first;
        this.file = first;
        this.label = second;
        this.order = second;
        this.score = second;
        this.vpn = second;
        this.info = second;
        this.payload = second;
        this.items = second instanceof List ? (List<ListItem>) second : java.util.Collections.<ListItem>emptyList();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KindLabel)) {
            return false;
        }
        KindLabel pair = (KindLabel) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
