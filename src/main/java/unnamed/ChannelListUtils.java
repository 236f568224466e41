package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting of item lists by a {@link SortOrder}, and the sort menu.
 */
public final class ChannelListUtils {
    private ChannelListUtils() {
    }

    /** A new list in the given order; DEFAULT keeps the provider's order. The input is not changed. */
    public static List sorted(List items, SortOrder order) {
        ArrayList<ListItem> out = new ArrayList<>(items);
        switch (order) {
            case NAME_ASC:
                Collections.sort(out, byName());
                break;
            case NAME_DESC:
                Collections.sort(out, Collections.reverseOrder(byName()));
                break;
            case NEWEST:
                // Stable sort: items added at the same time keep the provider's order.
                // SortComparator 10: ListItem addedAt, newest first.
                Collections.sort(out, new SortComparator(10));
                break;
            default:
                break;
        }
        return out;
    }

    /** Same as {@link #sorted}. */
    public static List sortChannels(List items, SortOrder order) {
        return sorted(items, order);
    }

    /**
     * Single-choice menu of the sort orders with the current one checked; picking one closes the
     * menu and passes the chosen SortOrder to onPick.
     */
    public static void showSortMenu(Activity activity, SortOrder current, final SingleArgFunction onPick) {
        final SortOrder[] orders = SortOrder.values();
        CharSequence[] labels = new CharSequence[orders.length];
        for (int i = 0; i < orders.length; i++) {
            labels[i] = orders[i].label;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ordenar")
                .setSingleChoiceItems(labels, current.ordinal(), (dialog, which) -> {
                    dialog.dismiss();
                    onPick.invoke(orders[which]);
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private static Comparator<ListItem> byName() {
        final Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return new Comparator<ListItem>() {
            @Override
            public int compare(ListItem a, ListItem b) {
                return collator.compare(a.name, b.name);
            }
        };
    }
}
