package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content committed by a keyboard (image, GIF ...): its description, icon and link addresses,
 * and the read permission to give back (InputContentInfoCompat).
 */
public interface ContentInfoSource {
    ClipDescription getDescription();

    Object getExtras();

    Uri getIconUri();

    Uri getLogoUri();

    void releasePermission();
}
