/*
 * Turns a drawable result into one backed by a bitmap: it reuses a BitmapDrawable's own bitmap
 * when its config is supported, or else draws the drawable using the request's options, then
 * rewraps it keeping the sampling flag, data source and cache key.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

suspend fun drawableBitmapLoader(
	loader: ImageEngine,
	result: DrawableResult,
	requestOptions: BitmapOptions,
	transformations: List<*>,
	scheduler: ImageScheduler,
	context: ContextHolder
): DrawableResult {
	val drawable = result.drawable
	// A bitmap with a null config is checked against the supported set as if it were ARGB_8888.
	val bitmap: Bitmap = if (drawable is BitmapDrawable &&
		(drawable.bitmap.config ?: Bitmap.Config.ARGB_8888) in ImageUtils.supportedConfigs
	) {
		drawable.bitmap
	} else {
		Coroutines.drawToBitmap(
			drawable,
			requestOptions.config,
			requestOptions.scale,
			requestOptions.precision,
			requestOptions.allowRgb565
		)
	}

	// apply transformations; none can be applied, so a non-empty list fails here
	for (transformation in transformations) {
		Transformations.check(transformation)
		throw NullPointerException()
	}

	return DrawableResult(BitmapDrawable(context.context.resources, bitmap), result.isSampled, result.dataSource, result.cacheKey)
}
