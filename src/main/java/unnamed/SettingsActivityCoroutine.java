/*
 * Coroutine body, bound to a SettingsActivity, that disconnects VpnGateClient using that activity
 * and finishes with Unit.
 */
package unnamed;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each invoke creates a fresh instance and runs its body at once with Unit as the input.
 */
public final class SettingsActivityCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final SettingsActivity activity;

    public SettingsActivityCoroutine(SettingsActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Object> completion) {
        SettingsActivityCoroutine coroutine =
                (SettingsActivityCoroutine) this.create(scope, completion);
        Unit result = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and returns Unit without checking
        // for a suspended marker.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SettingsActivityCoroutine(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine is resumed with a failed Result, the failure is rethrown before the
        // disconnect runs.
        ResultKt.throwOnFailure(result);
        ItemList tunnel = VpnGateClient.activeTunnel;
        VpnGateClient.disconnect(this.activity);

        return Unit.INSTANCE;
    }
}
