/*
 * Switches a navigation rail between a collapsed 68 dp strip and an expanded 280 dp panel with a
 * scrim over the content. Expanding shows the labels, raises the elevation and fades the scrim in
 * while the width animates. Collapsing fades the scrim out and animates the width back, or resets
 * everything at once. Width animators are kept per rail in runningAnimators; each entry point
 * removes and cancels the running one, plus any property animations on rail and scrim, before it
 * starts, so overlapping calls do not fight.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.play.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles navigation rail collapse/expansion animations for labels and layout width.
 */
public abstract class NavLabelAnimations {
   /**
    * Weak keys let a detached rail be collected without explicit removal.
    */
   public static final WeakHashMap runningAnimators = new WeakHashMap();

   /**
    * Starts from the width layout param when it is positive; a zero or negative param, such as a
    * match or wrap size, falls back to the measured width. The animator is registered before it
    * starts, so a later call can cancel it.
    */
   public static void animateWidth(View view, int targetWidth, long duration, final LeaveTopProvider onEnd) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      Integer currentWidth = params.width;
      if (currentWidth <= 0) {
         currentWidth = null;
      }

      int startWidth;
      if (currentWidth != null) {
         startWidth = currentWidth;
      } else {
         startWidth = view.getWidth();
      }

      ValueAnimator animator = ValueAnimator.ofInt(startWidth, targetWidth);
      animator.setDuration(duration);
      animator.addUpdateListener(new AnimationUpdateListener(2, view));
      animator.addListener(new AnimatorEndListener(view, onEnd));
      runningAnimators.put(view, animator);
      animator.start();
   }

   /**
    * Depth-first walk that includes the starting view itself and collects every view carrying
    * either label id.
    */
   public static final void collectLabels(ArrayList labels, View view) {
      if (view.getId() == R.id.nav_label || view.getId() == R.id.drawer_name) {
         labels.add(view);
      }

      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;
         int childCount = group.getChildCount();

         for(int index = 0; index < childCount; ++index) {
            View child = group.getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
            collectLabels(labels, child);
         }

      }
   }

   public static void collapseNavigation(View rail, View scrim, boolean animated) {
      ValueAnimator animator = (ValueAnimator)runningAnimators.remove(rail);
      if (animator != null) {
         animator.cancel();
      }

      rail.animate().cancel();
      scrim.animate().cancel();
      if (!animated) {
         resetToCollapsed(rail, scrim);
      } else {
         ViewPropertyAnimator fadeOut = scrim.animate().alpha(0.0F).setDuration(160L);
         EndActionRunnable hideScrim = new EndActionRunnable(scrim, 0);
         fadeOut.withEndAction((Runnable)hideScrim).start();
         // The 180 ms width shrink runs alongside the 160 ms scrim fade and is given
         // DeferredAction as its end action.
         animateWidth(rail, dpToPx(68, rail), 180L, new DeferredAction(rail, scrim, 5));
      }

   }

   /**
    * Truncates toward zero: 68 dp at density 2.625 is 178.5, giving 178 px.
    */
   public static int dpToPx(int dp, View view) {
      return (int)((float)dp * view.getResources().getDisplayMetrics().density);
   }

   public static void expandNavigation(View rail, View scrim) {
      ValueAnimator animator = (ValueAnimator)runningAnimators.remove(rail);
      if (animator != null) {
         animator.cancel();
      }

      rail.animate().cancel();
      scrim.animate().cancel();
      // Labels are made visible before the width grows, so they show during the expansion.
      ArrayList labels = new ArrayList();
      collectLabels(labels, rail);
      Iterator iterator = labels.iterator();

      while(iterator.hasNext()) {
         View label = (View)iterator.next();
         label.setVisibility(0);
      }

      rail.setElevation((float)dpToPx(16, rail));
      scrim.setAlpha(0.0F);
      scrim.setVisibility(0);
      scrim.animate().alpha(1.0F).setDuration(180L).start();
      animateWidth(rail, dpToPx(280, rail), 200L, ThreadPoolFactory.NOOP);
   }

   /**
    * Puts the collapsed end state in place at once. The width param is written only when it
    * differs, which avoids a needless layout request. Then labels are set gone (8), elevation is
    * removed, the rail is shown and the scrim hidden.
    */
   public static void resetToCollapsed(View rail, View scrim) {
      ValueAnimator animator = (ValueAnimator)runningAnimators.remove(rail);
      if (animator != null) {
         animator.cancel();
      }

      rail.animate().cancel();
      scrim.animate().cancel();
      int collapsedWidth = dpToPx(68, rail);
      ViewGroup.LayoutParams params = rail.getLayoutParams();
      if (params.width != collapsedWidth) {
         params.width = collapsedWidth;
         rail.setLayoutParams(params);
      }

      ArrayList labels = new ArrayList();
      collectLabels(labels, rail);
      Iterator iterator = labels.iterator();

      while(iterator.hasNext()) {
         View label = (View)iterator.next();
         label.setVisibility(8);
      }

      rail.setElevation(0.0F);
      rail.setVisibility(0);
      scrim.setVisibility(8);
   }
}
