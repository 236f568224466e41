/*
 * Static helpers that read and set an ImageView's image tint list and tint mode, each handing its
 * arguments straight to the matching ImageView method with no checks or conversion.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public abstract class ImageTintHelper {
    public static ColorStateList getTintList(ImageView imageView) {
        return imageView.getImageTintList();
    }

    public static void setTintList(ImageView imageView, ColorStateList tint) {
        imageView.setImageTintList(tint);
    }

    public static void setTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
        imageView.setImageTintMode(tintMode);
    }

    public static PorterDuff.Mode getTintMode(ImageView imageView) {
        return imageView.getImageTintMode();
    }
}
