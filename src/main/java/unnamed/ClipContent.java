/*
 * Read access to a clip's data, flags, source and ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContent {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
