/*
 * Puts a remote logo and a tinted lock icon on a TextView as start and end compound drawables.
 * applyLogo cancels the view's previous image request and builds the lock. When the logo string is
 * blank it shows the lock alone; otherwise it shows a transparent placeholder and enqueues a Coil
 * request whose target receives the loaded logo. Two weak maps keyed by view hold the current logo
 * and the pending request, so a repeat call replaces the old load.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import coil.request.Disposable;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import com.play.player.R;

import java.util.WeakHashMap;

public final class LockIconHelper {
   public static final WeakHashMap logosByView = new WeakHashMap<>();
   public static final WeakHashMap requestsByView = new WeakHashMap<>();

   public static void applyLogo(TextView view, String logo, boolean showLock, int lockTintColor,
                                int logoSizeDp, int logoPaddingDp) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(logo, "logo");
      float density = view.getResources().getDisplayMetrics().density;
      // With logoSizeDp 24 at density 2.5 the logo is 60 px, and the request asks for twice that,
      // 120 by 120.
      int logoSize = MathKt.roundToInt((float)logoSizeDp * density);

      // Cancel any in-flight logo request for this view
      Disposable previous = (Disposable) requestsByView.remove(view);
      if (previous != null) {
         previous.dispose();
      }

      // Tint a fresh mutable copy of the lock icon
      Drawable lockDrawable = null;
      if (showLock) {
         Drawable loaded = AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_lock_small);
         if (loaded != null) {
            // mutate keeps the tint from spreading to other users of the shared resource drawable.
            lockDrawable = loaded.mutate();
            if (lockDrawable != null) {
               DrawableCompat.setTint(lockDrawable, lockTintColor);
               int w = lockDrawable.getIntrinsicWidth();
               // Bounds are clamped to at least 1 by 1 px, so a drawable with no intrinsic size
               // still gets non-empty bounds.
               if (w < 1) w = 1;
               int h = lockDrawable.getIntrinsicHeight();
               if (h < 1) h = 1;
               lockDrawable.setBounds(0, 0, w, h);
            }
         }
      }

      // If no logo URL and no lock, suppress padding
      int paddingPx;
      // Padding is dropped only when there is neither a lock nor a logo, since nothing would sit
      // beside the text.
      if (!showLock && StringsKt.isBlank(logo)) {
         paddingPx = 0;
      } else {
         paddingPx = MathKt.roundToInt((float)logoPaddingDp * density);
      }
      view.setCompoundDrawableTintList(null);
      view.setCompoundDrawablePadding(paddingPx);

      if (StringsKt.isBlank(logo)) {
         // No logo URL — show lock icon only
         logosByView.remove(view);
         view.setCompoundDrawablesRelative(lockDrawable, null, null, null);
      } else {
         // Load the logo; the lock icon is the end drawable
         logosByView.put(view, logo);
         ColorDrawable placeholder = new ColorDrawable(0);
         // The placeholder takes up the logo's final size before the image has loaded.
         placeholder.setBounds(0, 0, logoSize, logoSize);
         view.setCompoundDrawablesRelative(placeholder, null, lockDrawable, null);

         Context context = view.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         ImageRequest.Builder b = new ImageRequest.Builder(context);
         b.data(logo);
         b.size(logoSize * 2, logoSize * 2);
         b.allowHardware(false);
         // target() also clears the resolved lifecycle, size resolver and scale (the first commit's M, N, O).
         b.target(new LogoLoadTarget(view, logo, showLock, paddingPx, lockDrawable, view, logo, logoSize, lockDrawable));
         ImageRequest request = b.build();

         Context viewContext = view.getContext();
         Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
         Disposable disposable = ThemeColors.getImageLoader(viewContext).enqueue(request);
         // Storing the disposable lets the next call on this view cancel this load.
         requestsByView.put(view, disposable);
      }
   }

   public static void applyLogoWithDefaults(TextView view, String logo, int logoSizeDp,
                                            int logoPaddingDp, int showLockAndSize) {
      // Never shows a lock and uses tint 0; bit 32 of showLockAndSize forces 8 dp padding, so 33
      // gives 8 while 1 keeps logoPaddingDp.
      applyLogo(view, logo, false, 0, logoSizeDp,
                (showLockAndSize & 32) != 0 ? 8 : logoPaddingDp);
   }
}
