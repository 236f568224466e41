/*
 * Coroutine body that runs AppInitializer.runStartup for the splash activity with true as its
 * second argument. invoke builds a fresh instance bound to the given continuation and starts it,
 * so each launch gets its own state.
 */
package unnamed;

import com.brivetor.player.ui.SplashActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The splash's catalogue sync on IO, when the saved catalogue is stale (AppInitializer.runStartup). */
public final class SplashLaunchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public SplashLaunchContinuation(SplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashLaunchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashLaunchContinuation(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in on resume is rethrown before startup runs; whatever runStartup
        // returns is handed back as this step's result.
        AppUtils.throwIfFailure(obj);
        AtomicBoolean atomicBoolean = AppInitializer.started;
        return AppInitializer.runStartup(this.activity, true);
    }
}
