package unnamed;

import com.brivetor.player.ui.SettingsActivity;

/**
 * Each invoke creates a fresh instance and runs its body at once with wJ.a as the input.
 */
public final class SettingsActivityCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public final SettingsActivity activity;

    public SettingsActivityCoroutine(SettingsActivity activity, yb completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SettingsActivityCoroutine coroutine =
                (SettingsActivityCoroutine) this.create((CoroutineScope2) scope, (yb) completion);
        wJ result = wJ.a;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final yb create(Object value, yb completion) {
        return new SettingsActivityCoroutine(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwIfFailure(result);
        ItemList tunnel = VpnGateClient.activeTunnel;
        VpnGateClient.disconnect(this.activity);

        return wJ.a;
    }
}
