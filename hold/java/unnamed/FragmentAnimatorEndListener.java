/*
 * Finishes a fragment view's animator transition: when the animator ends, it releases the view
 * from the container's transition, applies state for pop operations, signals completion and logs
 * at verbose level.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentAnimatorEndListener extends AnimatorListenerAdapter {
   public final ViewGroup container;
   public final View view;
   public final boolean isPop;
   public final AnimationOperation operation;
   public final EffectCompletion completion;

   public FragmentAnimatorEndListener(ViewGroup container, View view, boolean isPop, AnimationOperation operation, EffectCompletion completion) {
      this.container = container;
      this.view = view;
      this.isPop = isPop;
      this.operation = operation;
      this.completion = completion;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // Ends the transition begun on the container for this view, so the container can finish
      // laying out or removing it.
      this.container.endViewTransition(this.view);
      if (this.isPop) {
         AdapterChecks.applyState(this.operation.fragment, this.view);
      }

      // Completion is signalled before logging, so the log step never delays the effect's
      // completion.
      this.completion.complete();
      // Level 2 is Log.VERBOSE, so the message string is built only when verbose logging is
      // enabled for this tag.
      if (Log.isLoggable("FragmentManager", 2)) {
         StringBuilder message = new StringBuilder();
         message.append("Animator from operation ");
         message.append(this.operation);
         message.append(" has ended.");
         Log.v("FragmentManager", message.toString());
      }

   }
}
