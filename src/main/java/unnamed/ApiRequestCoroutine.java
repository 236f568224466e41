/*
 * Fetches the short EPG for one ListItem through the activity's XtreamClient and turns any failure
 * into an empty list. The no-argument invoke runs invokeSuspend directly. The two-argument invoke
 * first goes through create to get a fresh instance bound to the given scope and continuation.
 */
package unnamed;

import com.brivetor.player.ui.LiveActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ApiRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final LiveActivity activity;
    public final ListItem channel;

    public ApiRequestCoroutine(LiveActivity activity, ListItem listItem, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.channel = listItem;
    }

    public ApiRequestCoroutine(LiveActivity activity, ListItem listItem) {
        this(activity, listItem, null);
    }

    /** Runs the fetch at once on the calling thread (callers do so on Dispatchers.IO). */
    @SuppressWarnings("unchecked")
    public List<EpgEntry> invoke() {
        return (List<EpgEntry>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApiRequestCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApiRequestCoroutine apiRequestCoroutine = new ApiRequestCoroutine(this.activity, this.channel, continuation);
        apiRequestCoroutine.scope = obj;
        return apiRequestCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failed result; with Unit it returns and the fetch goes ahead.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        LiveActivity liveActivity = this.activity;
        ListItem listItem = this.channel;
        Object response;
        try {
            XtreamClient api = liveActivity.api;
            // A missing api raises UninitializedPropertyAccessException inside the try, so it ends
            // as an empty list like any other failure.
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            response = api.fetchShortEpg(2, listItem.itemId);
        } catch (Throwable th) {
            response = ResultKt.createFailure(th);
        }
        List empty = CollectionsKt.emptyList();
        // Any Throwable from the fetch was wrapped as a Result failure above, so callers never get
        // an exception, only an empty list; a successful response is returned unchanged.
        return response instanceof kotlin.Result.Failure ? empty : response;
    }
}
