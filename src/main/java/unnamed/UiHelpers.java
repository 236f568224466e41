package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Small dialogs shared by the screens. */
public final class UiHelpers {
    /** Label of the main favourites list (list name ""). */
    public static final String MAIN_LIST_LABEL = "Favoritos";

    private UiHelpers() {
    }

    /**
     * Lets the user pick a favourites list for an item: the main list first, then the user's named
     * lists in creation order. The listener gets the picked row (0 = main list, n = named list n-1,
     * as {@link #listNameAt} reads it).
     */
    public static void showMoveDialog(Activity activity, ActivityNavigator library, String title, DialogInterface.OnClickListener listener) {
        List<String> lists = library.favouriteLists();
        ArrayList<CharSequence> labels = new ArrayList<>();
        labels.add(MAIN_LIST_LABEL);
        labels.addAll(lists);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels.toArray(new CharSequence[0]), listener)
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /** The list name for a row of {@link #showMoveDialog}: "" for the main list. */
    public static String listNameAt(ActivityNavigator library, int which) {
        if (which <= 0) {
            return "";
        }
        List<String> lists = library.favouriteLists();
        return which - 1 < lists.size() ? lists.get(which - 1) : "";
    }
}
