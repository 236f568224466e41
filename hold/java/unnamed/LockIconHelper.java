package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.play.player.R;

import java.util.WeakHashMap;

public final class LockIconHelper {
   /**
    * Weak keys let views be collected; logosByView holds the URL each view last requested.
    */
   public static final WeakHashMap logosByView = new WeakHashMap<>();
   public static final WeakHashMap requestsByView = new WeakHashMap<>();

   public static void applyLogo(TextView view, String logo, boolean showLock, int lockTintColor,
                                int logoSizeDp, int logoPaddingDp) {
      qo.q("view", view);
      qo.q("logo", logo);
      float density = view.getResources().getDisplayMetrics().density;
      int logoSize = ChannelListUtils.O((float)logoSizeDp * density);

      // Cancel any in-flight logo request for this view
      ViewAction previous = (ViewAction) requestsByView.remove(view);
      if (previous != null) {
         previous.dispatch();
      }

      // Tint a fresh mutable copy of the lock icon
      Drawable lockDrawable = null;
      if (showLock) {
         Drawable loaded = tb.b(view.getContext(), R.drawable.ic_lock_small);
         if (loaded != null) {
            lockDrawable = loaded.mutate();
            if (lockDrawable != null) {
               zf.g(lockDrawable, lockTintColor);
               int w = lockDrawable.getIntrinsicWidth();
               // Bounds are at least 1x1, because a drawable without an intrinsic size reports -1.
               if (w < 1) w = 1;
               int h = lockDrawable.getIntrinsicHeight();
               if (h < 1) h = 1;
               lockDrawable.setBounds(0, 0, w, h);
            }
         }
      }

      // If no logo URL and no lock, suppress padding
      int paddingPx;
      // Padding is zero only when there is neither a lock nor a logo.
      if (!showLock && StringUtils2.P(logo)) {
         paddingPx = 0;
      } else {
         paddingPx = ChannelListUtils.O((float)logoPaddingDp * density);
      }
      // Clearing the tint list keeps the lock in lockTintColor and the logo in its own colours.
      view.setCompoundDrawableTintList(null);
      view.setCompoundDrawablePadding(paddingPx);

      if (StringUtils2.P(logo)) {
         // No logo URL — show lock icon only
         logosByView.remove(view);
         view.setCompoundDrawablesRelative(lockDrawable, null, null, null);
      } else {
         // Load the logo; the lock icon is the end drawable
         logosByView.put(view, logo);
         // A transparent placeholder at the final size fills the start slot while the logo loads.
         ColorDrawable placeholder = new ColorDrawable(0);
         placeholder.setBounds(0, 0, logoSize, logoSize);
         view.setCompoundDrawablesRelative(placeholder, null, lockDrawable, null);

         Context context = view.getContext();
         qo.p("getContext(...)", context);
         en b = new en(context);
         b.c = logo;
         // Requests twice the display size; for example, logoSize 48 requests 96x96.
         b.b(logoSize * 2, logoSize * 2);
         b.r = Boolean.FALSE;
         b.d = new LogoLoadTarget(view, logo, showLock, paddingPx, lockDrawable, view, logo, logoSize, lockDrawable);
         b.M = null;
         b.N = null;
         b.O = null;
         fn request = b.a();

         Context viewContext = view.getContext();
         qo.p("getContext(...)", viewContext);
         ViewAction disposable = ThemeColors.getImageLoader(viewContext).b(request);
         // Stored so the next call for this view dispatches it first.
         requestsByView.put(view, disposable);
      }
   }

   public static void applyLogoWithDefaults(TextView view, String logo, int logoSizeDp,
                                            int logoPaddingDp, int showLockAndSize) {
      // Bit 32 forces padding to 8dp; this path never shows the lock.
      applyLogo(view, logo, false, 0, logoSizeDp,
                (showLockAndSize & 32) != 0 ? 8 : logoPaddingDp);
   }
}
