/*
 * Coroutine body that runs AppUtils2.checkForUpdate for the updater's activity and returns the
 * outcome through ResultBoxes.succeeded. invoke builds a fresh instance with create, which records
 * the scope, and then runs invokeSuspend on it. The body has no suspension point, so a single call
 * finishes it.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FetchSourceCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public Object scope;
    public final AppUpdater source;

    public FetchSourceCoroutine(AppUpdater appUpdater, Continuation continuation) {
        super(2, continuation);
        this.source = appUpdater;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        // Each invoke builds a new instance, so one lambda object can be started more than once
        // without sharing state.
        return ((FetchSourceCoroutine) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchSourceCoroutine fetchSourceCoroutine = new FetchSourceCoroutine(this.source, continuation);
        fetchSourceCoroutine.scope = obj;
        return fetchSourceCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure value.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        AppUpdater appUpdater = this.source;
        try {
            // Any Throwable from the check is turned into a failure value instead of escaping. obj
            // therefore holds either the check's result or that failure.
            obj = AppUtils2.checkForUpdate(appUpdater.activity);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return ResultBoxes.succeeded(obj);
    }
}
