package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builder side of a content payload (the shape of androidx.core's ContentInfoCompat builder,
 * whose interface the library keeps private): CompatHolder kind 9 implements it over
 * ContentInfo.Builder.
 */
public interface ContentBuilder {
    ResultHolder build();

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}
