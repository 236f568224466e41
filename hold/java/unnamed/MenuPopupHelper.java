/*
 * Builds and shows a menu popup anchored to a view. getPopup creates the popup on first use and
 * picks its type from the display's smallest real side. It then hands the popup the menu, anchor
 * and current settings. showAt positions and shows it. dismiss drops the instance so the next
 * request builds a fresh one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.play.player.R;

public class MenuPopupHelper {
	public final Context context;
	public final Tt menu;
	public View anchorView;
	public final int defStyleAttr;
	public final int defStyleRes;
	public final boolean overflowOnly;
	public fu popup;
	public PopupWindow.OnDismissListener dismissListener;
	/**
	 * Along with forceShowIcon and gravity, this is read only when the popup is created, so later
	 * changes have no effect until dismiss clears popup.
	 */
	public mu presenterCallback;
	public boolean forceShowIcon;
	public int gravity = 8388611;
	public final DismissListener2 internalDismissListener = new DismissListener2(this);

	public MenuPopupHelper(int theme, int defStyleRes, Tt menu, Context context, View anchor, boolean overflowOnly) {
		this.context = context;
		this.menu = menu;
		this.anchorView = anchor;
		this.overflowOnly = overflowOnly;
		this.defStyleAttr = theme;
		this.defStyleRes = defStyleRes;
	}

	public final fu getPopup() {
		fu actual;
		Context context;
		if (this.popup == null) {
			context = this.context;
			WindowManager sysService = (WindowManager) context.getSystemService("window");
			Display display = sysService.getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			// Comparing the smaller side makes the choice independent of rotation: G7 at or above
			// the threshold, NF below it.
			if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
				actual = new G7(this.context, this.anchorView, defStyleAttr, defStyleRes, this.overflowOnly);
			} else {
				actual = new NF(defStyleAttr, defStyleRes, menu, this.context, this.anchorView, this.overflowOnly);
			}
			fu menuPopup = actual;
			menuPopup.l(menu);
			menuPopup.r(internalDismissListener);
			menuPopup.n(anchorView);
			menuPopup.e(presenterCallback);
			menuPopup.o(forceShowIcon);
			menuPopup.p(gravity);
			popup = menuPopup;
		}
		fu popup = this.popup;
		return popup;
	}

	public final boolean isShowing() {
		fu menuPopup = this.popup;
		// False before the first getPopup and after dismiss, since popup is null then.
		return menuPopup != null && menuPopup.b();
	}

	public void dismiss() {
		this.popup = null;
		PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
		if (onDismissListener != null) {
			onDismissListener.onDismiss();
		}
	}

	public final void showAt(int xv, int yv, boolean useOffsets, boolean withOverlap) {
		fu menuPopup = this.getPopup();
		menuPopup.s(withOverlap);
		if (useOffsets) {
			// When gravity resolves to right alignment for the anchor's layout direction, x moves
			// left by the anchor width, e.g. 500 with a 200-pixel anchor becomes 300.
			if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == 5) {
				xv -= anchorView.getWidth();
			}
			menuPopup.q(xv);
			menuPopup.t(yv);
			// Half of a 48dp square centred on the given point.
			int halfSize = (int) (context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
			// e.g. density 2.0 gives halfSize 48, so point (300, 400) yields Rect(252, 352, 348,
			// 448).
			menuPopup.c = new Rect(xv - halfSize, yv - halfSize, xv + halfSize, yv + halfSize);
		}
		menuPopup.d();
	}
}
