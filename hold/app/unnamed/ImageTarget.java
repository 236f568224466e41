package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Callback contract for image loads: failure status, delivered bitmap, or direct load.
 */
public interface ImageTarget {
    void onFailure(int status);

    void onLoaded(ImageKey imageKey, Bitmap bitmap, Map metadata);

    ImageResult load(ImageKey imageKey);
}
