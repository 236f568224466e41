/*
 * A coroutine body that fetches the live streams of one category through the player screen's
 * XtreamClient. invoke builds a fresh copy bound to the given scope through create and runs it at
 * once. invokeSuspend calls filterByCategory with ContentType.LIVE and the category id and returns
 * that list, or an empty list on any failure.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.brivetor.player.ui.PlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class LoadLiveStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final PlayerActivity activity;
    public final Category streamRef;

    public LoadLiveStreamCoroutine(PlayerActivity activity, Category streamRef, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.streamRef = streamRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadLiveStreamCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadLiveStreamCoroutine loadLiveStreamCoroutine = new LoadLiveStreamCoroutine(this.activity, this.streamRef, continuation);
        loadLiveStreamCoroutine.scope = obj;
        return loadLiveStreamCoroutine;
    }

    /**
     * There is no suspension point here, so the body runs to completion in one call, on whatever
     * thread starts it.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming value is used only for this check: a failure passed in is thrown before any
        // request is made.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PlayerActivity playerActivity = this.activity;
        Category category = this.streamRef;
        Object result;
        try {
            XtreamClient xtreamClient = playerActivity.api;
            // If api was never set, the uninitialized-property error is raised here; the catch
            // below turns it into an empty result like any other failure.
            if (xtreamClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            result = xtreamClient.filterByCategory(ContentType.LIVE, category.id);
        } catch (Throwable th) {
            // Any throwable, the null-api case included, is kept as a failure value instead of
            // propagating.
            result = ResultKt.createFailure(th);
        }
        // Fall back to an empty list when loading failed.
        List empty = CollectionsKt.emptyList();
        return result instanceof kotlin.Result.Failure ? empty : result;
    }
}
