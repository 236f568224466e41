/*
 * Static helpers for image loading: bitmap configs chosen by API level, quiet closing, MIME lookup
 * from a URL-like string, one request manager per View kept in its tag, the app cache directory,
 * asset URI detection, and turning size attributes into bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.play.player.R;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;

public abstract class ImageUtils {
	public static final Bitmap.Config[] supportedConfigs;
	public static final Bitmap.Config defaultConfig;
	public static final Ml emptyHeaders;

	static {
		Bitmap.Config[] configArr;
		// On API 26 and later RGBA_F16 is also accepted and HARDWARE becomes the default; older
		// releases use ARGB_8888 only.
		if (Build.VERSION.SDK_INT >= 26) {
			configArr = new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};
		} else {
			configArr = new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
		}
		supportedConfigs = configArr;
		defaultConfig = Build.VERSION.SDK_INT >= 26 ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
		// Built from an empty String array; the ArrayList capacity of 20 does not add elements.
		emptyHeaders = new Ml((String[]) new ArrayList(20).toArray(new String[0]));
	}

	public static final void closeQuietly(Closeable closeable) {
		// Runtime exceptions from close still propagate; only checked exceptions are swallowed.
		try {
			closeable.close();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception unused) {
		}
	}

	public static final String getMimeType(MimeTypeMap mimeTypeMap, String str) {
		if (str == null || StringUtils2.isBlank(str)) {
			return null;
		}
		String path = StringUtils.substringBefore(StringUtils.substringBefore(str, '#'), '?');
		String fileName = StringUtils.substringAfterLast(path, '/', path);
		return mimeTypeMap.getMimeTypeFromExtension(StringUtils.substringAfterLast(fileName, '.', ""));
	}

	public static final ViewRequestManager getRequestManager(View view) {
		Object tag = view.getTag(R.id.coil_request_manager);
		ViewRequestManager viewRequestManager = null;
		ViewRequestManager viewRequestManager2 = tag instanceof ViewRequestManager ? (ViewRequestManager) tag : null;
		// Double-checked lookup: the unlocked read serves the common case, and the re-read under
		// the view's lock keeps two threads from both creating and registering a manager for one
		// view.
		if (viewRequestManager2 == null) {
			synchronized (view) {
				Object tag2 = view.getTag(R.id.coil_request_manager);
				if (tag2 instanceof ViewRequestManager) {
					viewRequestManager = (ViewRequestManager) tag2;
				}
				if (viewRequestManager != null) {
					viewRequestManager2 = viewRequestManager;
				} else {
					viewRequestManager2 = new ViewRequestManager(view);
					view.addOnAttachStateChangeListener(viewRequestManager2);
					view.setTag(R.id.coil_request_manager, viewRequestManager2);
				}
			}
		}
		return viewRequestManager2;
	}

	public static final File getCacheDirectory(Context context) {
		File cacheDir = context.getCacheDir();
		if (cacheDir == null) {
			throw new IllegalStateException("cacheDir == null".toString());
		}
		cacheDir.mkdirs();
		return cacheDir;
	}

	public static final boolean isAssetUri(Uri uri) {
		return qo.g(uri.getScheme(), "file") && qo.g(CollectionUtils.firstOrNull(uri.getPathSegments()), "android_asset");
	}

	public static final int resolveBound(AnimatorAttributes animatorAttributes, ImageFitMode imageFitMode) {
		if (animatorAttributes instanceof PixelAttributes) {
			return ((PixelAttributes) animatorAttributes).pixels;
		}
		// Without a pixel size, ordinal 0 maps to Integer.MIN_VALUE and ordinal 1 to
		// Integer.MAX_VALUE; any other mode throws P9.
		switch (imageFitMode.ordinal()) {
			case 0:
				return Integer.MIN_VALUE;
			case 1:
				return Integer.MAX_VALUE;
			default:
				throw new P9();
		}
	}
}
