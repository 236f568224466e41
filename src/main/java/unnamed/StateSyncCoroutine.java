/*
 * A coroutine body that links a lifecycle coroutine scope to its Lifecycle. If the lifecycle is
 * still alive, the scope is added as an observer. Otherwise the scope's job is cancelled. invoke
 * builds a copy bound to the given scope through create and runs it at once.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class StateSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final LifecycleCoroutineScopeImpl owner;

    public StateSyncCoroutine(LifecycleCoroutineScopeImpl owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateSyncCoroutine stateSyncCoroutine = new StateSyncCoroutine(this.owner, continuation);
        stateSyncCoroutine.scope = obj;
        return stateSyncCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming value is used only for this check; a failure passed in is thrown before the
        // lifecycle is touched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LifecycleCoroutineScopeImpl owner = this.owner;
        // Lifecycle states order DESTROYED below INITIALIZED, so this test fails only once the
        // lifecycle is destroyed; observing then serves no purpose, so the job is cancelled with
        // no cause.
        if (owner.getLifecycle$lifecycle_common().getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            // The scope itself is the observer added, so it can react to later lifecycle changes
            // of the same Lifecycle.
            owner.getLifecycle$lifecycle_common().addObserver(owner);
        } else {
            JobKt.cancel(coroutineScope.getCoroutineContext(), null);
        }
        return Unit.INSTANCE;
    }
}
