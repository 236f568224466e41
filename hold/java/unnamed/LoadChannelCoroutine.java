package unnamed;

import com.brivetor.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the live channel whose number equals select. It tries the loaded list first and fetches
 * from the API only on a miss.
 */
public final class LoadChannelCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public Object parseCache;
    public final PlayerActivity activity;
    public final int select;

    public LoadChannelCoroutine(int i, Continuation continuation, PlayerActivity playerActivity) {
        super(2, continuation);
        this.activity = playerActivity;
        this.select = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayerActivity playerActivity = this.activity;
        LoadChannelCoroutine loadChannelCoroutine = new LoadChannelCoroutine(this.select, continuation, playerActivity);
        // The coroutine scope passed in is kept here for invokeSuspend.
        loadChannelCoroutine.parseCache = obj;
        return loadChannelCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadChannelCoroutine) create((CoroutineScope2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any lookup runs.
        AppUtils.throwIfFailure(obj);
        CoroutineScope2 coroutineScope = (CoroutineScope2) this.parseCache;
        PlayerActivity playerActivity = this.activity;
        Object obj2 = null;
        for (Object obj3 : playerActivity.channelList) {
            if (((ListItem) obj3).number == this.select) {
                obj2 = obj3;
                break;
            }
        }
        ListItem listItem = (ListItem) obj2;
        if (listItem != null) {
            return listItem;
        }
        try {
            XtreamClient xtreamClient = playerActivity.api;
            if (xtreamClient == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            // An empty category filter requests the live channels, and any thrown failure becomes
            // an empty list below.
            obj = xtreamClient.filterByCategory(CategoryItem.LIVE, "");
        } catch (Throwable th) {
            obj = AppUtils.wrapFailure(th);
        }
        EmptyList emptyList = EmptyList.INSTANCE;
        if (obj instanceof ResultFailure) {
            obj = emptyList;
        }
        ArrayList channelList = playerActivity.buildChannelList((List) obj);
        Iterator it = channelList.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj2 = null;
                break;
            }
            Object next = it.next();
            if (((ListItem) next).number == this.select) {
                obj2 = next;
                break;
            }
        }
        ListItem listItem2 = (ListItem) obj2;
        // If any channel carries a positive number, a missing match returns null.
        if (listItem2 == null) {
            // a numbered list has no match; otherwise treat the number as a position
            if (!channelList.isEmpty()) {
                Iterator it2 = channelList.iterator();
                while (it2.hasNext()) {
                    if (((ListItem) it2.next()).number > 0) {
                        return null;
                    }
                }
            }
            // Otherwise select is a 1-based position. For example, select 3 gives index 2, and 0
            // or a value past the end gives null.
            return (ListItem) CollectionUtils.getOrNull(this.select - 1, channelList);
        }
        return listItem2;
    }
}
