package unnamed;

import com.brivetor.player.ui.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsLoadCoroutine extends SuspendLambda
   implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
   public final SettingsActivity activity;

   public SettingsLoadCoroutine(SettingsActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
      // Builds a fresh instance for each invocation and starts it with Unit as the initial result.
      return ((SettingsLoadCoroutine) (Object) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // value is ignored; only the activity carries over.
      return (Continuation) (Object) new SettingsLoadCoroutine(this.activity, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed result goes through ResultKt.throwOnFailure before connect runs.
      ResultKt.throwOnFailure(result);
      ItemList ignored = VpnGateClient.activeTunnel;
      // connect's return value becomes the coroutine's result.
      // Without the gate in the build the config-file profiles are connected instead.
      return VpnGateClient.isVpnEnabled() ? VpnGateClient.connect(this.activity) : VpnGateClient.connectProfiles(this.activity);
   }
}
