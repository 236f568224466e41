/*
 * Cancels one registration of a back callback. cancel removes the callback from its dispatcher and
 * clears the dispatcher's current callback when it is this one. It then detaches this handle and
 * runs the callback's stored cancel action.
 */
package unnamed;

public final class BackCallbackHandle implements CancelHandle {
   public final BackCallback callback;
   public final BackDispatcher owner;

   public BackCallbackHandle(BackDispatcher owner, BackCallback onBackPressedCallback) {
      Checks.checkNotNullParameter("onBackPressedCallback", onBackPressedCallback);
      this.owner = owner;
      this.callback = onBackPressedCallback;
   }

   @Override
   public final void cancel() {
      BackDispatcher owner = this.owner;
      BackCallback callback = this.callback;
      owner.callbacks.remove(callback);
      if (Checks.areEqual(owner.current, callback)) {
         callback.getClass();
         owner.current = null;
      }

      callback.getClass();
      callback.cancellables.remove(this);
      Action action = callback.cancellable;
      if (action != null) {
         action.invoke();
      }

      // The action is cleared after it runs, so a second cancel finds null and invokes nothing.
      callback.cancellable = null;
   }
}
