/*
 * Single-argument callback for LiveActivity, whose kind picks the behaviour: sort-mode changes,
 * category lock checks, category option dialogs, category and channel selection, favourite
 * handling, favourite queries and opening a custom menu. Kinds 1 and 7 return the result of a
 * check, for use as predicates, and every other branch returns Unit. Each branch casts the
 * argument to the type it expects. It reads lateinit activity fields and throws if the one it
 * needs is still unset.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.LiveActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LiveActivityHandler extends FunctionLambda implements SingleArgFunction {
    /**
     * Selects the branch in invoke; values outside 0 to 8 open the custom menu without closing the
     * drawer.
     */
    public final int kind;
    public final LiveActivity activity;

    public LiveActivityHandler(LiveActivity activity, int i) {
        super(1);
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // Category pins and locks below are looked up under the live content type.
        final ContentType contentType = ContentType.LIVE;
        switch (this.kind) {
            default: {
                final MenuSection section = (MenuSection) o;
                Intrinsics.checkNotNullParameter(section, "section");
                // The section id is passed as the "menu_root" extra to CustomMenuActivity.
                this.activity.startActivity(new Intent(this.activity, CustomMenuActivity.class).putExtra("menu_root", section.id));
                return Unit.INSTANCE;
            }
            case 8: {
                final MenuSection section = (MenuSection) o;
                Intrinsics.checkNotNullParameter(section, "section");
                // Unlike the default branch, kind 8 calls closeDrawer before opening the menu.
                this.activity.closeDrawer(false);
                this.activity.startActivity(new Intent(this.activity, CustomMenuActivity.class).putExtra("menu_root", section.id));
                return Unit.INSTANCE;
            }
            case 7: {
                final ListItem listItem = (ListItem) o;
                Intrinsics.checkNotNullParameter(listItem, "it");
                final ActivityNavigator library = this.activity.library;
                if (library != null) {
                    // The library's favourite check for the item becomes the callback's return
                    // value.
                    return library.isFavorite(listItem);
                }
                Intrinsics.throwUninitializedPropertyAccessException("library");
                throw null;
            }
            case 6: {
                final ListItem channel = (ListItem) o;
                Intrinsics.checkNotNullParameter(channel, "channel");
                final ActivityNavigator library = this.activity.library;
                if (library == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                // Whether any favourite lists exist decides between a move dialog and a direct
                // toggle, and it shapes the options offered.
                final boolean hasLists = !library.getLists().isEmpty();
                final ActivityNavigator favorites = this.activity.library;
                if (favorites == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                final boolean isFavorite = favorites.isFavorite(channel);
                final String name = channel.name;
                // For a channel that is not yet a favourite: with lists, the user picks a
                // destination in a move dialog; without lists, the channel is toggled at once with
                // a null second argument.
                if (!isFavorite) {
                    if (hasLists) {
                        final ActivityNavigator target = this.activity.library;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("library");
                            throw null;
                        }
                        UiHelpers.showMoveDialog(this.activity, target, name, new MoveChoiceListener(this.activity, channel, 0));
                    }
                    else {
                        this.activity.toggleFavourite(channel, null);
                    }
                }
                else {
                    // For a channel that is already a favourite, the move option appears only when
                    // lists exist, so option positions shift; MultiChoiceListener receives
                    // hasLists because position 0 means move in one case and remove in the other.
                    final String[] options = hasLists ? new String[] { "Mover para outra lista", "Remover dos favoritos" } : new String[] { "Remover dos favoritos" };
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle(name);
                    builder.setItems((CharSequence[]) options, new MultiChoiceListener(hasLists, this.activity, channel, 1));
                    builder.show();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final ListItem channel = (ListItem) o;
                Intrinsics.checkNotNullParameter(channel, "channel");
                // The channel is selected with true; then, in the catch-up category, its guide
                // opens instead of playback.
                this.activity.selectChannel(channel, true);
                // With "__catchup__" as the current category, the guide opens; any other category
                // starts delayed playback.
                if (Intrinsics.areEqual(this.activity.selectedCategoryId, "__catchup__")) {
                    this.activity.openGuide(channel, true);
                }
                else {
                    this.activity.playWithDelay(channel);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final ListItem channel = (ListItem) o;
                Intrinsics.checkNotNullParameter(channel, "channel");
                // Selection only, with false; no playback or guide is started.
                this.activity.selectChannel(channel, false);
                return Unit.INSTANCE;
            }
            case 3: {
                final Category category = (Category) o;
                Intrinsics.checkNotNullParameter(category, "category");
                final String id = category.id;
                // The "__guide__" category opens the guide for the current channel instead of
                // being selected.
                if (Intrinsics.areEqual(id, "__guide__")) {
                    this.activity.openGuideForCurrent();
                }
                else {
                    final LiveActivity activity = this.activity;
                    // Any other category is selected, with the activity's current tvMode passed
                    // along.
                    activity.selectCategory(id, activity.tvMode);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Category category = (Category) o;
                Intrinsics.checkNotNullParameter(category, "category");
                final String id = category.id;
                // Blank and special category ids get no options dialog, so the long press does
                // nothing for them.
                if (!StringsKt.isBlank(id) && !LiveActivity.specialCategoryIds.contains(id)) {
                    final CategoryStore categoryPrefs = this.activity.epgStore;
                    if (categoryPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryPrefs");
                        throw null;
                    }
                    final boolean pinned = categoryPrefs.isPinned(contentType, id);
                    // The first label follows the current pin state, so the same position pins or
                    // unpins; the second option hides the category.
                    final String[] options = { pinned ? "Retirar do topo" : "Fixar no topo", "Ocultar esta categoria" };
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle(category.name);
                    builder.setItems((CharSequence[]) options, new MultiChoiceListener(this.activity, category, pinned));
                    // Cancel has a null listener, so it only dismisses the dialog.
                    builder.setNegativeButton("Cancelar", null);
                    builder.show();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Category category = (Category) o;
                Intrinsics.checkNotNullParameter(category, "category");
                final String id = category.id;
                // Starts true, and is cleared unless the category is a real one that the lock
                // store reports as locked.
                boolean locked = true;
                lockCheck: {
                    if (!StringsKt.isBlank(id) && !LiveActivity.specialCategoryIds.contains(id)) {
                        final CompatHolder categoryLocks = this.activity.categoryLocks;
                        if (categoryLocks == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                            throw null;
                        }
                        if (categoryLocks.isCategoryLocked(contentType, id)) {
                            // Leaving the labelled block skips the reset below, keeping locked
                            // true.
                            break lockCheck;
                        }
                    }
                    locked = false;
                }
                // Example: a blank or special id returns false; a normal id that is locked returns
                // true, and one that is not locked returns false.
                return locked;
            }
            case 0: {
                final SortOrder sortOrder = (SortOrder) o;
                Intrinsics.checkNotNullParameter(sortOrder, "mode");
                final PlayerSettings prefs = this.activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The new mode is saved under the "live" key, and the sort tint is updated, before
                // any list is re-sorted.
                prefs.setSortMode("live", sortOrder);
                this.activity.updateSortTint();
                // With no channels loaded, only the preference and the tint change.
                if (!this.activity.allChannels.isEmpty()) {
                    final LiveActivity activity = this.activity;
                    // visibleChannels is replaced with the selected category's channels, sorted by
                    // the new mode, and the same list is submitted to the adapter.
                    final List channels = activity.visibleChannels = ChannelListUtils.sortChannels(activity.channelsForCategory(activity.selectedCategoryId), sortOrder);
                    final LiveChannelAdapter channelAdapter = activity.channelAdapter;
                    if (channelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // ScrollRunnable with kind 3 is the commit callback, so it runs only after the
                    // differ has applied the new list.
                    channelAdapter.differ.submitList(channels, new ScrollRunnable(activity, 3));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
