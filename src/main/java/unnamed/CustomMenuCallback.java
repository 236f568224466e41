/*
 * A Kotlin one-argument function whose behaviour is picked by action. Action 0 looks up a list
 * item through the activity's navigator. Action 1 handles a click on a menu entry, either
 * launching the player or the detail screen or stepping into a category. Any other value returns a
 * category's title. The activity's navigator and api fields must be set before use, or an
 * uninitialized-property exception is thrown.
 */
package unnamed;

import android.content.Intent;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.DetailActivity;
import com.brivetor.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomMenuCallback extends Lambda implements Function1 {
    /**
     * Values other than 0 and 1 fall to the default branch, which casts its argument to Category2.
     */
    public final int action;
    public final CustomMenuActivity activity;

    public CustomMenuCallback(CustomMenuActivity customMenuActivity, int action) {
        super(1);
        this.action = action;
        this.activity = customMenuActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        CustomMenuActivity customMenuActivity = this.activity;
        switch (this.action) {
            case 0: {
                ListItem item = (ListItem) obj;
                // A null argument throws here, before any activity state is read.
                Intrinsics.checkNotNullParameter(item, "it");
                ActivityNavigator library = customMenuActivity.navigator;
                if (library == null) {
                    // An unset navigator throws here; the following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                return library.lookup(item);
            }
            case 1: {
                MenuEntry entry = (MenuEntry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                int index = CustomMenuActivity.INITIAL_INDEX;
                // The menu stack's last element is taken as the current category, both for the
                // player's context title and when stepping deeper.
                ArrayList arrayList = customMenuActivity.getMenuStack();
                ListItem listItem = entry.item;
                // An entry with an item launches a screen. An entry without one navigates the
                // menu. An entry with neither an item nor a node does nothing.
                if (listItem != null) {
                    ActivityNavigator library = customMenuActivity.navigator;
                    if (library == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("library");
                        throw null;
                    }
                    // The item is recorded as recent before any screen is started.
                    library.recordRecent(listItem);
                    Intent intent;
                    if (listItem.kind == ContentType.LIVE) {
                        Iterable items = customMenuActivity.getCurrentItems();
                        ArrayList arrayList2 = new ArrayList();
                        // Only live items from the current list form the player's channel list.
                        // For example, 3 live and 2 other items yield 3 channels. With no live
                        // items, the list is just the clicked item.
                        for (Object obj2 : items) {
                            if (((ListItem) obj2).kind == ContentType.LIVE) {
                                arrayList2.add(obj2);
                            }
                        }
                        List channels = arrayList2.isEmpty() ? CollectionsKt.listOf(listItem) : arrayList2;
                        // The channel list is handed over through ChannelContextCache, and only
                        // the returned token goes into the intent.
                        String channelToken = ChannelContextCache.cacheChannels(customMenuActivity, channels);
                        Category2 category = (Category2) CollectionsKt.lastOrNull((List) arrayList);
                        String channelContext;
                        if (category != null) {
                            channelContext = customMenuActivity.getNodeTitle(category);
                        } else {
                            // "Canais" is the fallback context title when the menu stack is empty.
                            channelContext = "Canais";
                        }
                        XtreamClient xtreamClient = customMenuActivity.api;
                        if (xtreamClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("api");
                            throw null;
                        }
                        String icon = listItem.icon;
                        intent = new Intent(customMenuActivity, PlayerActivity.class).putExtra("channelContextToken", channelToken).putExtra("channelContext", channelContext).putExtra("url", xtreamClient.buildStreamUrl(listItem)).putExtra("title", listItem.name).putExtra("live", true).putExtra("streamId", listItem.id).putExtra("kind", listItem.kind.name()).putExtra("icon", icon).putExtra("archiveDays", listItem.archiveDays);
                    } else {
                        String icon = listItem.icon;
                        // Items that are not live open the detail screen with their identifying
                        // fields instead of a stream URL.
                        intent = new Intent(customMenuActivity, DetailActivity.class).putExtra("id", listItem.id).putExtra("name", listItem.name).putExtra("icon", icon).putExtra("kind", listItem.kind.name()).putExtra("extension", listItem.extension).putExtra("categoryId", listItem.categoryId);
                    }
                    customMenuActivity.startActivity(intent);
                } else {
                    Category2 category2 = entry.node;
                    // A node flagged own is not pushed: back handling is suppressed and the menu
                    // is refreshed in place.
                    if (category2 != null && entry.own) {
                        customMenuActivity.setSuppressBack(true);
                        customMenuActivity.refreshMenu();
                    } else if (category2 != null) {
                        // The node is pushed before refreshMenu, so the refresh runs with it
                        // already at the top of the stack.
                        arrayList.add(category2);
                        customMenuActivity.refreshMenu();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Category2 category = (Category2) obj;
                Intrinsics.checkNotNullParameter(category, "it");
                int index = CustomMenuActivity.INITIAL_INDEX;
                return customMenuActivity.getNodeTitle(category);
            }
        }
    }
}
