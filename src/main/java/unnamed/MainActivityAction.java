/*
 * Runs one of several MainActivity actions as a one-argument function, with type fixed per
 * instance choosing the branch. Codes 0 to 11 each have their own branch, and any other code falls
 * to the default. Action branches return Unit. Code 1 returns the item's progress percent, and
 * codes 2 and 5 return whether the item is a favourite. Each branch casts p to the type it
 * expects, so passing the wrong type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.SettingsActivity;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class MainActivityAction extends FunctionLambda implements SingleArgFunction {
    public final MainActivity activity;
    /**
     * The constructor's stringIdRes argument is stored here and used only as the branch selector.
     */
    public final int type;

    public MainActivityAction(MainActivity origin, int stringIdRes) {
        super(1);
        this.type = stringIdRes;
        this.activity = origin;
    }

    public final Object invoke(Object p) {
        Unit unitType = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (this.type) {
            case 0:
                ListItem section = (ListItem) p;
                Intrinsics.checkNotNullParameter(section, "it");
                String str = section.iconRes;
                // Case 0 wraps the ListItem in a ContentRow, using its name, its iconRes, itself,
                // two false flags and 24, before showing the item menu.
                MainActivity.showItemMenu(activity, new ContentRow(section.itemName, str, section, false, false, 24));

                return unitType;
            case 1:
                ListItem item = (ListItem) p;
                Intrinsics.checkNotNullParameter(item, "item");
                ActivityNavigator repository = activity.library;
                if (repository == null) {
                    // throwUninitializedPropertyAccessException always throws, so the next throw
                    // is never reached; the same holds in each branch below.
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                } else {
                    // This is a linear scan of the saved positions. The first entry whose item has
                    // the same itemId (compared null-safely) and the same kind wins.
                    Iterator it2 = repository.positions().iterator();
                    Object match = null;
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        PlaybackPosition r = (PlaybackPosition) next;

                        if (Intrinsics.areEqual(r.item.itemId, item.itemId) && r.item.kind == item.kind) {
                            match = next;
                            break;
                        }
                    }

                    PlaybackPosition pos = (PlaybackPosition) match;

                    // When nothing matches, the result is the boxed 0, so an item never played
                    // reports 0 percent.
                    if (pos == null) return 0;
                    return pos.getProgressPercent();
                }

            case 2:
                ListItem item0 = (ListItem) p;
                Intrinsics.checkNotNullParameter(item0, "it");
                ActivityNavigator repository0 = activity.library;
                if (repository0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                // Cases 2 and 5 do the same thing, which is to return whether the item is a favourite.
                return repository0.isFavourite(item0);
            case 3:
                ContentRow entry = (ContentRow) p;
                Intrinsics.checkNotNullParameter(entry, "it");
                activity.onItemClick(entry, CollectionsKt.emptyList());
                return unitType;
            case 4:
                ContentRow entry0 = (ContentRow) p;
                Intrinsics.checkNotNullParameter(entry0, "it");
                MainActivity.showItemMenu(activity, entry0);
                return unitType;
            case 5:
                ListItem item1 = (ListItem) p;
                Intrinsics.checkNotNullParameter(item1, "it");
                ActivityNavigator repository1 = activity.library;
                if (repository1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                else {
                    return repository1.isFavourite(item1);
                }
            case 6:
                // Unlike most branches, p isn't null-checked here, so a null kind is stored as is
                // before the recent list is reloaded.
                activity.recentKind = (ContentType) p;
                activity.loadRecent(-1, true, false);
                return unitType;
            case 7:
                String listName = (String) p;
                Intrinsics.checkNotNullParameter(listName, "name");
                activity.selectedList = listName;
                // Picking a named list clears any favourites kind filter, then rebuilds the chips
                // and reloads the favourites.
                activity.favouritesKind = null;
                activity.buildMainChips();

                activity.loadFavourites(-1, true, false);
                return unitType;
            case 8:
                activity.searchKind = (ContentType) p;
                String query = null;

                // search must be initialised. If getText returns null, the query becomes the empty
                // string, so runSearch always gets a non-null query.
                EditText searchField = activity.search;
                if (searchField != null) {
                    Editable editString = searchField.getText();
                    if (editString != null) query = editString.toString();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
                if (query == null) {

                    String emptyString = "";
                    query = emptyString;
                    activity.runSearch(emptyString);
                    return unitType;
                }
                activity.runSearch(query);
                return unitType;
            case 9:
                SingleArgFunction listener = (SingleArgFunction) p;
                Intrinsics.checkNotNullParameter(listener, "onResult");
                activity.actionListener = listener;
                // The callback is kept in actionListener, then resultLauncher is launched with the
                // notification permission name.
                activity.resultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return unitType;
            case 10:
                // A null argument fails when unboxed. If permission is granted, the activity is
                // recreated; if not, the onboarding check runs instead. tourShowing is cleared
                // either way.
                boolean permGranted = Boolean.valueOf((Boolean) p).booleanValue();
                activity.tourShowing = false;
                if (permGranted) {
                    activity.recreate();
                }
                else {
                    activity.maybeShowOnboarding();
                    return unitType;
                }
                return unitType;
            case 11:
                MenuTarget target = (MenuTarget) p;
                Intrinsics.checkNotNullParameter(target, "target");
                // Ordinals map as follows: 0 is home, 1 is recent with no kind, 2 is favourites
                // with no kind, 3 is the MOVIE kind, and 4 opens SettingsActivity. Any other
                // ordinal does nothing.
                int type = target.ordinal();
                if(type == 0) {
                    activity.showHome();
                    return unitType;
                }
                else if(type == 1) {
                    ContentType selectedContentType = null;
                    activity.showRecent(selectedContentType);
                    return unitType;
                }
                else if(type == 2) {
                    ContentType targetContentType = null;
                    activity.showFavourites(targetContentType);
                    return unitType;
                }
                else if(type == 3) {
                    ContentType targetContentType = ContentType.MOVIE;
                    activity.showKind(targetContentType);
                    return unitType;
                }
                else if(type == 4) {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                    return unitType;
                }
                return unitType;
            default:
                MenuSection section0 = (MenuSection) p;
                Intrinsics.checkNotNullParameter(section0, "section");
                // The drawer is closed before CustomMenuActivity starts, and the section's root is
                // passed as the menu_root extra.
                activity.closeDrawer(false);

                Intent intent0 = new Intent(activity, CustomMenuActivity.class);
                intent0.putExtra("menu_root", section0.root);
                activity.startActivity(intent0);
                return unitType;
        }
    }
}
