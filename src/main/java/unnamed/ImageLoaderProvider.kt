package unnamed

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * Coil's [ImageLoaderFactory] for the application class: `Coil.imageLoader(context)` (and so
 * [ThemeColors.getImageLoader]) asks the application for its loader. The implementer must be a
 * [Context]; it overrides nothing. The loader is kept for [ThemeColors.trimCache].
 */
interface ImageLoaderProvider : ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this as Context)
            .crossfade(true)
            .respectCacheHeaders(false)
            .build()
            .also { ThemeColors.loader = it }
}
