package unnamed;

import com.brivetor.player.ui.LiveActivity;

public final class LiveLoadCoroutine extends SuspendBody implements Func2 {
   public Object scope;
   public final LiveActivity activity;
   public final Channel channel;

   public LiveLoadCoroutine(LiveActivity activity, Channel channel, Resumable continuation) {
      super(2, continuation);
      this.activity = activity;
      this.channel = channel;
   }

   // Loads the first short EPG entry of the channel; yields null when loading fails.
   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the value passed in is a failure, before any loading starts.
      ResultSupport.throwOnFailure(result);
      LaunchScope launchScope = (LaunchScope)this.scope;
      LiveActivity activity = this.activity;
      Channel channel = this.channel;
      Object value;
      try {
         ApiClient api = activity.api;
         if (api == null) {
            Checks.throwUninitializedPropertyAccessException("api");
            throw null;
         }

         // Requests one short EPG entry for the channel and keeps the first item.
         value = (EpgItem)ListUtils.firstItem(api.fetchShortEpg(1, channel.itemId));
      } catch (Throwable error) {
         value = ResultSupport.createFailure(error);
      }

      // Every failure becomes null instead of propagating, including the missing-api throw, which
      // sits inside the try.
      return !(value instanceof ResultFailure) ? value : null;
   }

   @Override
   public final Resumable create(Object value, Resumable completion) {
      LiveLoadCoroutine coroutine = new LiveLoadCoroutine(this.activity, this.channel, completion);
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Builds a fresh coroutine on each call, so scope is never shared between invocations.
      return ((LiveLoadCoroutine)this.create((LaunchScope)p1, (Resumable)p2)).invokeSuspend(UnitValue.INSTANCE);
   }
}
