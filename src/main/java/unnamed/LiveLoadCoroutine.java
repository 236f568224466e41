/*
 * A Kotlin suspend lambda that fetches EPG data for one live channel through the activity's
 * XtreamClient. create copies the activity and channel into a new instance bound to a completion
 * and keeps the scope argument. invoke(p1, p2) creates that instance and runs it at once. The
 * no-argument invoke runs this instance directly. invokeSuspend contains no suspension point, so
 * every call finishes synchronously.
 */
package unnamed;

import com.brivetor.player.ui.LiveActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class LiveLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final LiveActivity activity;
   public final ListItem channel;

   public LiveLoadCoroutine(LiveActivity activity, ListItem channel, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
      this.channel = channel;
   }

   public LiveLoadCoroutine(LiveActivity activity, ListItem channel) {
      this(activity, channel, null);
   }

   /** Runs the load at once on the calling thread (callers do so on Dispatchers.IO). */
   public EpgEntry invoke() {
      return (EpgEntry)invokeSuspend(Unit.INSTANCE);
   }

   // Loads the first short EPG entry of the channel; yields null when loading fails.
   @Override
   public final Object invokeSuspend(Object result) {
      // A Result.Failure passed in is rethrown here. The invoke paths always pass Unit, so this
      // check passes.
      ResultKt.throwOnFailure(result);
      CoroutineScope launchScope = (CoroutineScope)this.scope;
      LiveActivity activity = this.activity;
      ListItem channel = this.channel;
      Object value;
      try {
         XtreamClient api = activity.api;
         if (api == null) {
            // The missing-api exception is thrown inside the try, so an uninitialized api also
            // ends in null.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
         }

         // firstOrNull yields null for an empty list, the same value a failure produces, so
         // callers cannot tell the two cases apart.
         value = (EpgEntry)CollectionsKt.firstOrNull(api.fetchShortEpg(1, channel.itemId));
      } catch (Throwable error) {
         value = ResultKt.createFailure(error);
      }

      return !(value instanceof kotlin.Result.Failure) ? value : null;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      LiveLoadCoroutine coroutine = new LiveLoadCoroutine(this.activity, this.channel, completion);
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((LiveLoadCoroutine)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }
}
