/*
 * Lets a suspended coroutine wait for a lifecycle to start: the observer is registered on a
 * LifecycleOwner while holding the coroutine's continuation, and the start event resumes it so the
 * waiting code continues.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.CancellableContinuation;

public final class LifecycleCallbacks implements DefaultLifecycleObserver {
   /**
    * Continuation of the suspended caller; it only ever receives Unit from this class, never a
    * value or an error.
    */
   public final CancellableContinuation delegate;

   public LifecycleCallbacks(CancellableContinuation continuation) {
      super();
      this.delegate = continuation;
   }

   @Override
   public final void onCreate(LifecycleOwner owner) {
   }

   @Override
   public final void onResume(LifecycleOwner owner) {
   }

   /**
    * Only onStart resumes the delegate, with Unit; every other callback does nothing.
    */
   @Override
   public final void onStart(LifecycleOwner owner) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // Resuming with Unit signals only that the start happened; the owner argument is not passed
      // on.
      this.delegate.resumeWith(unit);
   }

   @Override
   public final void onPause(LifecycleOwner owner) {
   }

   @Override
   public final void onStop(LifecycleOwner owner) {
   }

   @Override
   public final void onDestroy(LifecycleOwner owner) {
   }
}
