/*
 * Serves clicks for four settings dialogs, reading its three untyped fields as different types in
 * each branch. Kind 0 deletes a favourite list: it removes the name from fav_lists, clears the
 * list field of favourites that point to it, saves them and calls the callback. Kind 1 applies a
 * picked sort order only when it differs from the current one. Kind 2 handles the profile menu
 * (switch, create or delete). Any other kind saves the locked-category set, reduced to categories
 * that still exist.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener2 implements DialogInterface.OnClickListener {
    // selects which dialog this listener serves
    public final int kind;
    /**
     * The types of primary, secondary and tertiary depend on kind; each branch casts them, so
     * wrong types throw ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Arguments are stored by position (first into primary, second into secondary, third into
     * tertiary), so callers must pass them in the order each branch reads them.
     */
    public SettingsClickListener2(Object secondary, Object primary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = secondary;
        this.secondary = primary;
        this.tertiary = tertiary;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                ActivityNavigator library = (ActivityNavigator) this.primary;
                Intrinsics.checkNotNullParameter(library, "$library");
                String name = (String) this.secondary;
                Intrinsics.checkNotNullParameter(name, "$name");
                LeaveTopProvider onDeleted = (LeaveTopProvider) this.tertiary;
                Intrinsics.checkNotNullParameter(onDeleted, "$onDeleted");
                SharedPreferences.Editor editor = ((SharedPreferences) library.preferences).edit();
                ArrayList remaining = new ArrayList();
                // Keeps every list name except the deleted one, preserving the order of the rest;
                // duplicates of the deleted name are all dropped.
                for (Object listName : library.favouriteLists()) {
                    if (!Intrinsics.areEqual((String) listName, name)) {
                        remaining.add(listName);
                    }
                }
                // apply updates the preferences in memory at once and writes to disk in the
                // background.
                editor.putString("fav_lists", new JSONArray(remaining).toString()).apply();
                List<JSONObject> favs = library.loadJsonList("favourites");
                for (JSONObject obj : favs) {
                    if (Intrinsics.areEqual(obj.optString("list"), name)) {
                        try {
                            // The favourite itself is kept and only detached from the deleted
                            // list.
                            obj.put("list", "");
                        } catch (JSONException ex) {
                            // The checked JSONException from put is rethrown unchecked through
                            // sneakyThrow.
                            throw sneakyThrow(ex);
                        }
                    }
                }
                // All favourites are saved in one write, after every entry has been edited.
                library.saveJsonList("favourites", favs);
                onDeleted.leaveTop();
                return;
            }
            case 1: {
                SortOrder[] modes = (SortOrder[]) this.primary;
                Intrinsics.checkNotNullParameter(modes, "$modes");
                SortOrder current = (SortOrder) this.secondary;
                Intrinsics.checkNotNullParameter(current, "$current");
                SingleArgFunction onPick = (SingleArgFunction) this.tertiary;
                Intrinsics.checkNotNullParameter(onPick, "$onPick");
                // The dialog closes on any pick, even when the choice is unchanged.
                dialog.dismiss();
                SortOrder chosen = modes[which];
                // Picking the already active order does nothing.
                if (chosen != current) onPick.invoke(chosen);
                return;
            }
            case 2: {
                int i = SettingsActivity.DEFAULT_FLAG;
                List<String> names = (List<String>) this.primary;
                Intrinsics.checkNotNullParameter(names, "$names");
                SettingsActivity activity2 = (SettingsActivity) this.secondary;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                List<String> ids = (List<String>) this.tertiary;
                Intrinsics.checkNotNullParameter(ids, "$ids");
                // Item layout: the profile indices come first, then one create item, then delete.
                // With 3 names, 0–2 switch, 3 creates and 4 deletes, so ids must match names index
                // by index.
                if (which < names.size()) {
                    activity2.switchProfile(ids.get(which));
                } else if (which == names.size()) {
                    EditText nameField = new EditText(activity2);
                    nameField.setHint("Nome do perfil");
                    nameField.setSingleLine(true);
                    // Limits the profile name to 20 characters.
                    nameField.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(20)});
                    // Converts 18 dp of padding to pixels for each side.
                    nameField.setPadding(activity2.dpToPx(18), activity2.dpToPx(18), activity2.dpToPx(18), activity2.dpToPx(18));
                    AlertDialog.Builder createNewProfile = new AlertDialog.Builder(activity2).setTitle("Novo perfil").setView(nameField);
                    createNewProfile.setNegativeButton("Cancelar", null);
                    // The handler gets the field itself, so it reads the typed name only when
                    // Seguinte is tapped.
                    createNewProfile.setPositiveButton("Seguinte", new DialogClickHandler3(nameField, activity2, 3));
                    createNewProfile.show();
                } else {
                    PlayerSettings prefs = activity2.prefs;
                    // prefs is a late-initialized property; reading it before it is set throws.
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    List<Profile> deletable = prefs.getProfiles();
                    // With no profiles, the delete dialog is not shown at all.
                    if (!deletable.isEmpty()) {
                        AlertDialog.Builder confirmDeleteProfile = new AlertDialog.Builder(activity2).setTitle("Eliminar perfil");
                        // The initial capacity is the collection's size, or 10 for a plain
                        // iterable.
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(deletable, 10));
                        for (Profile p : deletable) {
                            labels.add(SettingsActivity.profileLabel(p));
                        }
                        // The delete choices come from the stored profiles, not from the names and
                        // ids passed in.
                        confirmDeleteProfile.setItems((CharSequence[]) labels.toArray(new String[0]), new SettingsDialogClickListener2(deletable, activity2));
                        confirmDeleteProfile.setNegativeButton("Cancelar", null);
                        confirmDeleteProfile.show();
                    }
                }
                return;
            }
            default: {
                SettingsActivity settingsActivity = (SettingsActivity) this.primary;
                CompatHolder categoryLocks = settingsActivity.categoryLocks;
                if (categoryLocks == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                    throw null;
                }
                // The ids of the current categories form the set of valid lock ids.
                List<LockEntry> categories = (List<LockEntry>) this.tertiary;
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
                for (LockEntry entry : categories) {
                    ids.add(entry.id);
                }
                Set<String> validIds = CollectionsKt.toSet(ids);
                Set<String> current = (Set<String>) this.secondary;
                Intrinsics.checkNotNullParameter(current, "<this>");
                // Works on a mutable copy, so the incoming set is left unchanged. Example: locked
                // {a, b, x} with categories a and b saves {a, b}.
                Collection<String> toSet = CollectionsKt.toMutableSet(current);
                toSet.retainAll(validIds);
                ((SharedPreferences) categoryLocks.value).edit().putStringSet(
                        "locked", CollectionsKt.toSet(toSet)).apply();
                // The row is refreshed after the write is queued, so it reflects the new set.
                settingsActivity.updateCategoryLockRow();
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(settingsActivity, "Bloqueio atualizado", 0).show();
                return;
            }
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so a checked exception passes through undeclared; the
        // return type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
