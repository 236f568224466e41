/*
 * Builds a Coil cache key for a Uri. An android.resource URI has the configuration's UI-mode bits
 * appended, so the same resource gets separate keys per mode. Other schemes use the URI string
 * unchanged.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

import coil.key.Keyer;
import coil.request.Options;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceUriKeyFactory implements Keyer<Object> {
    @Override
    public final String key(Object obj, Options imageOptions) {
        // The cast assumes this keyer is only given Uri data.
        Uri uri = (Uri) obj;
        String key;
        if (Intrinsics.areEqual(uri.getScheme(), "android.resource")) {
            String uriText = String.valueOf(uri);
            Configuration configuration = imageOptions.getContext().getResources().getConfiguration();
            Bitmap.Config[] configs = Bitmap.Config.values();
            // Resource keys depend on the night-mode bits of the current configuration
            key = uriText + "-" + (configuration.uiMode & 0x30);
        } else {
            key = uri.toString();
        }
        return key;
    }
}
