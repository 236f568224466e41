/*
 * Routes a back-gesture callback to one of three target types chosen by kind: 0 calls D on an m3,
 * 1 calls a on a Ck, and any other value runs the target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
   // Selects how the target is invoked.
   public final int kind;
   public final Object target;

   public BackCallbackAdapter(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void onBackInvoked() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((m3)target).D();
            break;
         case 1:
            ((Ck)target).a();
            break;
         // The target must have the type that kind selects, or the cast throws ClassCastException.
         default:
            ((Runnable)target).run();
      }

   }
}
