package unnamed;

import com.brivetor.player.ui.SettingsActivity;

public final class SettingsLoadCoroutine extends SuspendLambda2
   implements SuspendFunction2 {
   public final SettingsActivity activity;

   public SettingsLoadCoroutine(SettingsActivity activity, yb completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      // Builds a fresh instance for each invocation and starts it with wJ.a as the initial result.
      return ((SettingsLoadCoroutine)this.create((CoroutineScope2)coroutineScope, (yb)continuation)).invokeSuspend(wJ.a);
   }

   @Override
   public final yb create(Object value, yb completion) {
      // value is ignored; only the activity carries over.
      return new SettingsLoadCoroutine(this.activity, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed result goes through AppUtils.throwIfFailure before connect runs.
      AppUtils.throwIfFailure(result);
      ItemList ignored = VpnGateClient.activeTunnel;
      // connect's return value becomes the coroutine's result.
      return VpnGateClient.connect(this.activity);
   }
}
