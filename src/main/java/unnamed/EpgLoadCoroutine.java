/*
 * A suspend lambda that fetches EPG data for one list item through the activity's API client and
 * returns it, or returns null if anything in the fetch throws. create copies the activity and item
 * into a fresh instance bound to the given continuation and records the scope, and invoke chains
 * create with invokeSuspend. The body has no suspension points, so it completes within one
 * invokeSuspend call.
 */
package unnamed;

import com.brivetor.player.ui.EpgActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class EpgLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgActivity activity;
    public final ListItem item;
    public Object scope;

    public EpgLoadCoroutine(EpgActivity epgActivity, ListItem listItem, Continuation continuation) {
        super(2, continuation);
        this.activity = epgActivity;
        this.item = listItem;
    }

    @Override
    public final Object invoke(Object trackStart, Object trackStore) {
        return ((EpgLoadCoroutine) create((CoroutineScope) trackStart, (Continuation) trackStore)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation store) {
        EpgLoadCoroutine epgLoadCoroutine = new EpgLoadCoroutine(this.activity, this.item, store);
        epgLoadCoroutine.scope = scope;
        return epgLoadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine is resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        EpgActivity epgActivity = this.activity;
        ListItem listItem = this.item;
        Object epgResponse;
        try {
            XtreamClient xtreamClient = epgActivity.api;
            if (xtreamClient == null) {
                // An unset api field throws here. Because this is inside the try, the catch below
                // turns that error, like any fetch error, into a null result.
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            epgResponse = xtreamClient.fetchEpg(listItem.itemId);
        } catch (Throwable th) {
            epgResponse = ResultKt.createFailure(th);
        }
        // createFailure wraps the error only so it can be tested here. The caller receives just
        // the response or null, never the exception.
        return !(epgResponse instanceof Result.Failure) ? epgResponse : null;
    }
}
