package unnamed;

import android.content.Intent;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.DetailActivity;
import com.brivetor.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One lambda class serves three callbacks of arity one, chosen by action. Action 0 looks up an
 * item, 1 handles a menu entry, and any other value returns a category title.
 */
public final class CustomMenuCallback extends ArityLambda implements Function1 {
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
                TypefaceCompatImpl.checkParameterNotNull("it", item);
                ActivityNavigator library = customMenuActivity.navigator;
                // The navigator is assigned after construction; if it is still null, the failure
                // names it "library".
                if (library == null) {
                    TypefaceCompatImpl.throwUninitialized("library");
                    throw null;
                }
                return library.lookup(item);
            }
            case 1: {
                MenuEntry entry = (MenuEntry) obj;
                TypefaceCompatImpl.checkParameterNotNull("it", entry);
                int index = CustomMenuActivity.INITIAL_INDEX;
                ArrayList arrayList = customMenuActivity.menuStack;
                ListItem listItem = entry.item;
                // Entries with an item open content. Entries with only a node change the menu, and
                // entries with neither do nothing.
                if (listItem != null) {
                    ActivityNavigator library = customMenuActivity.navigator;
                    if (library == null) {
                        TypefaceCompatImpl.throwUninitialized("library");
                        throw null;
                    }
                    library.recordRecent(listItem);
                    Intent intent;
                    // Live items go straight to the player with the live channels of the current
                    // list; every other kind opens the detail screen.
                    if (listItem.kind == ContentType.LIVE) {
                        Iterable items = customMenuActivity.currentItems;
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj2 : items) {
                            if (((ListItem) obj2).kind == ContentType.LIVE) {
                                arrayList2.add(obj2);
                            }
                        }
                        // If the current list holds no live items, the player still gets a list
                        // containing just the chosen channel.
                        List channels = arrayList2.isEmpty() ? AppUtils2.singletonListOf(listItem) : arrayList2;
                        // Only a token travels in the intent; the channel list itself stays in
                        // ChannelContextCache.
                        long channelToken = ChannelContextCache.cacheChannels(customMenuActivity, channels);
                        // The last category on the stack names the channel context, and "Canais"
                        // is used when the stack is empty.
                        Category category = (Category) ListUtils.last(arrayList);
                        String channelContext;
                        if (category != null) {
                            channelContext = customMenuActivity.getNodeTitle(category);
                        } else {
                            channelContext = "Canais";
                        }
                        XtreamClient xtreamClient = customMenuActivity.api;
                        if (xtreamClient == null) {
                            TypefaceCompatImpl.throwUninitialized("api");
                            throw null;
                        }
                        String icon = listItem.iconRes;
                        intent = new Intent(customMenuActivity, PlayerActivity.class).putExtra("channelContextToken", channelToken).putExtra("channelContext", channelContext).putExtra("url", xtreamClient.buildStreamUrl(listItem)).putExtra("title", listItem.itemName).putExtra("live", true).putExtra("streamId", listItem.itemId).putExtra("kind", listItem.kind.name()).putExtra("icon", icon).putExtra("archiveDays", listItem.archiveDays);
                    } else {
                        String icon = listItem.iconRes;
                        intent = new Intent(customMenuActivity, DetailActivity.class).putExtra("id", listItem.itemId).putExtra("name", listItem.itemName).putExtra("icon", icon).putExtra("kind", listItem.kind.name()).putExtra("extension", listItem.extension).putExtra("categoryId", listItem.categoryId);
                    }
                    customMenuActivity.startActivity(intent);
                } else {
                    Category category2 = entry.node;
                    // An own node sets suppressBack and refreshes without pushing. Any other node
                    // is pushed, so it becomes the last entry on the stack.
                    if (category2 != null && entry.own) {
                        customMenuActivity.suppressBack = true;
                        customMenuActivity.refreshMenu();
                    } else if (category2 != null) {
                        arrayList.add(category2);
                        customMenuActivity.refreshMenu();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Category category = (Category) obj;
                TypefaceCompatImpl.checkParameterNotNull("it", category);
                int index = CustomMenuActivity.INITIAL_INDEX;
                return customMenuActivity.getNodeTitle(category);
            }
        }
    }
}
