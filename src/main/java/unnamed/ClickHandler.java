/*
 * A click listener whose kind chooses the action and gives meaning to its three stored objects.
 * Kind 0 saves or unsaves the item shown in a DetailActivity, and kind 1 starts the player on an
 * episode. Kind 2 opens the player for an EPG entry in an EpgActivity, and any other kind
 * dismisses a dialog and then calls a callback. Each branch casts the objects it needs and checks
 * them with Intrinsics, so a wrong object for the kind fails with a ClassCastException or a
 * null-check error at click time.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.DetailActivity;
import com.brivetor.player.ui.EpgActivity;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last. first, second and third are stored in that order and read back in
     * onClick as obj3, obj2 and obj respectively.
     */
    public ClickHandler(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.kind) {
            case 0:
                int i = DetailActivity.DEFAULT_INDEX;
                DetailActivity detailActivity = (DetailActivity) obj3;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                ActivityNavigator library = detailActivity.library;
                if (library == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                ListItem listItem = detailActivity.item;
                if (listItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                boolean z = library.isSaved(listItem);
                TextView textView = (TextView) obj2;
                ImageView imageView = (ImageView) obj;
                // An unsaved item goes to the collection picker when the library has collections.
                // A saved item, or an unsaved one when the collection list is empty, skips the
                // picker and has toggleSaved called on it below.
                if (!z) {
                    ActivityNavigator library2 = detailActivity.library;
                    if (library2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("library");
                        throw null;
                    } else if (!library2.getCollections().isEmpty()) {
                        ActivityNavigator library3 = detailActivity.library;
                        if (library3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("library");
                            throw null;
                        }
                        ListItem listItem2 = detailActivity.item;
                        if (listItem2 != null) {
                            ActionFunction actionFunction = new ActionFunction(detailActivity, textView, imageView, 0);
                            // On this path the button views are not refreshed here; the activity
                            // and both views are passed into the ActionFunction handed to the
                            // picker, and the method returns.
                            CollectionPicker.pickCollection(detailActivity, library3, listItem2.itemName, actionFunction);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                    }
                }
                ActivityNavigator library4 = detailActivity.library;
                if (library4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                } else if (detailActivity.item != null) {
                    library4.toggleSaved(detailActivity.item);
                    // The text view (second) and image view (third) are refreshed after
                    // toggleSaved, so they are updated from the changed library.
                    DetailActivity.updateFavouriteButton(detailActivity, textView, imageView);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
            case 1:
                int i2 = DetailActivity.DEFAULT_INDEX;
                DetailActivity detailActivity2 = (DetailActivity) obj3;
                Intrinsics.checkNotNullParameter(detailActivity2, "this$0");
                ListItem listItem3 = (ListItem) obj2;
                Intrinsics.checkNotNullParameter(listItem3, "$episode");
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "$episodes");
                // The start position is the episode's index in the list. List.indexOf gives -1
                // when the episode is not in the list, and the first match when it occurs more
                // than once.
                detailActivity2.startPlayer(listItem3, list, list.indexOf(listItem3), false);
                return;
            case 2:
                int i3 = EpgActivity.defaultDayOffset;
                EpgActivity epgActivity = (EpgActivity) obj3;
                Intrinsics.checkNotNullParameter(epgActivity, "this$0");
                ListItem listItem4 = (ListItem) obj2;
                Intrinsics.checkNotNullParameter(listItem4, "$channel");
                EpgEntry epgEntry = (EpgEntry) obj;
                Intrinsics.checkNotNullParameter(epgEntry, "$entry");
                epgActivity.openPlayer(listItem4, epgEntry);
                return;
            default:
                ValueHolder valueHolder = (ValueHolder) obj3;
                Intrinsics.checkNotNullParameter(valueHolder, "$dialog");
                SingleArgFunction singleArgFunction = (SingleArgFunction) obj2;
                Intrinsics.checkNotNullParameter(singleArgFunction, "$onOpen");
                Object openTarget = obj;
                Intrinsics.checkNotNullParameter(openTarget, "$target");
                Object obj4 = valueHolder.value;
                // The dialog must be stored in the holder before the button can be clicked. It is
                // dismissed before the callback runs, so the callback starts with the dialog
                // already closed.
                if (obj4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((AlertDialog) obj4).dismiss();
                singleArgFunction.invoke(openTarget);
                return;
        }
    }
}
