/*
 * Looks up a channel by its number for PlayerActivity inside a coroutine. It first searches the
 * activity's channelList, and only on a miss fetches the live catalogue through the Xtream client,
 * rebuilds the list and searches again. A failed fetch counts as an empty catalogue. When no
 * rebuilt channel carries a positive number, select is read as a 1-based position instead.
 */
package unnamed;

import com.brivetor.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadChannelCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    /**
     * Holds the CoroutineScope passed to create; invokeSuspend reads it back.
     */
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
        // Builds a fresh instance for each invocation, carrying the same channel number and
        // activity.
        LoadChannelCoroutine loadChannelCoroutine = new LoadChannelCoroutine(this.select, continuation, playerActivity);
        loadChannelCoroutine.parseCache = obj;
        return loadChannelCoroutine;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        return ((LoadChannelCoroutine) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumes with is a failure; the body itself contains no
        // suspending call.
        AppUtils.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.parseCache;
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
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            // Fetches the LIVE type with an empty category string. Any exception, including a
            // missing api, becomes a Result failure instead of escaping.
            obj = xtreamClient.filterByCategory(ContentType.LIVE, "");
        } catch (Throwable th) {
            obj = AppUtils.wrapFailure(th);
        }
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        if (obj instanceof kotlin.Result.Failure) {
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
        if (listItem2 == null) {
            // a numbered list has no match; otherwise treat the number as a position
            if (!channelList.isEmpty()) {
                Iterator it2 = channelList.iterator();
                while (it2.hasNext()) {
                    // One positive number marks the list as numbered, so a missing number then
                    // gives null rather than a guess by position.
                    if (((ListItem) it2.next()).number > 0) {
                        return null;
                    }
                }
            }
            // Positional fallback: select 3 picks index 2, while select 0, a value past the end,
            // or an empty list gives null through getOrNull.
            return (ListItem) kotlin.collections.CollectionsKt.getOrNull(channelList, this.select - 1);
        }
        return listItem2;
    }
}
