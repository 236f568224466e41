/*
 * A static helper that passes an Icon to Notification.BigPictureStyle.bigLargeIcon, setting that
 * style's large icon.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleHelper {
   public static final void setLargeIcon(Notification.BigPictureStyle style, Icon icon) {
      style.bigLargeIcon(icon);
   }
}
