package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which of the library's lists an item is saved to (DetailActivity's
 * favourite button once at least one list exists); the picked list name goes to onPicked.
 */
public final class CollectionPicker {
    private CollectionPicker() {
    }

    public static void pickCollection(Activity activity, ActivityNavigator library, String itemName, SingleArgFunction onPicked) {
        List<String> names = new ArrayList<>();
        for (Object name : library.getCollections()) {
            names.add(String.valueOf(name));
        }
        String[] labels = names.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle("Guardar \u00ab" + itemName + "\u00bb em")
                .setItems(labels, (dialog, which) -> onPicked.invoke(labels[which]))
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
