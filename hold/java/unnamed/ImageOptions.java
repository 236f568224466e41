/*
 * Holds the immutable settings for one image request, all set once by the constructor. equals
 * treats two options as equal only when every field matches. Policies and enum-like values are
 * compared by identity, and other fields through qo.g. hashCode folds every field into one int
 * with the usual multiply-by-31 chain. Only colorSpace and diskCacheKey may be null there; any
 * other null field makes hashCode throw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Build;

import java.util.Arrays;

public final class ImageOptions {
    public final Context context;

    public final Bitmap.Config config;

    public final ColorSpace colorSpace;

    public final TE scale;

    public final ImageFitMode precision;

    public final boolean allowRgb565;

    public final boolean premultipliedAlpha;

    public final boolean allowHardware;

    public final String diskCacheKey;


    public final Ml parameters;

    public final ParametersHolder sizeResolver;


    public final DecoderHolder transitionFactory;

    public final J6 memoryCachePolicy;

    public final J6 diskCachePolicy;

    public final J6 networkCachePolicy;

    /**
     * Each argument is stored unchanged, except that the toBitmapFactory argument ends up in
     * allowHardware.
     */
    public ImageOptions(Context context, Bitmap.Config config, ColorSpace colorSpace,
                        TE scale, ImageFitMode precision, boolean allowRgb565, boolean premultipliedAlpha,
                        boolean toBitmapFactory,
                        String diskCacheKey, Ml parameters, ParametersHolder sizeResolver,
                        DecoderHolder transitionFactory, J6 memoryCachePolicy, J6 diskCachePolicy, J6 networkCachePolicy) {
        this.context = context;
        this.config = config;
        this.colorSpace = colorSpace;
        this.scale = scale;
        this.precision = precision;
        this.allowRgb565 = allowRgb565;
        this.premultipliedAlpha = premultipliedAlpha;
        this.allowHardware = toBitmapFactory;
        this.diskCacheKey = diskCacheKey;
        this.parameters = parameters;
        this.sizeResolver = sizeResolver;
        this.transitionFactory = transitionFactory;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageOptions)) {
            return false;
        }
        ImageOptions options = (ImageOptions) obj;
        // colorSpace is compared only on API 26 and above, where the ColorSpace class exists; on
        // older devices two options differing only in colorSpace are equal.
        return qo.g(context, options.context)
                && config == options.config
                && (Build.VERSION.SDK_INT < 26 || qo.g(this.colorSpace, options.colorSpace))
                && qo.g(this.scale, options.scale)
                && this.precision == options.precision
                && this.allowRgb565 == options.allowRgb565
                && this.premultipliedAlpha == options.premultipliedAlpha
                && this.allowHardware == options.allowHardware
                && qo.g(this.diskCacheKey, options.diskCacheKey)
                && qo.g(this.parameters, options.parameters)
                && qo.g(this.sizeResolver, options.sizeResolver)
                && qo.g(this.transitionFactory, options.transitionFactory)
                && this.memoryCachePolicy == options.memoryCachePolicy
                && this.diskCachePolicy == options.diskCachePolicy
                && this.networkCachePolicy == options.networkCachePolicy;
    }

    public final int hashCode() {
        // context and config are dereferenced directly, so both must be non-null for hashCode to
        // work.
        int hashCode = ((this.context.hashCode() * 31) + this.config.hashCode()) * 31;

        ColorSpace colorSpace = this.colorSpace;
        // A null colorSpace contributes 0, so it hashes the same as a colour space whose hash is
        // 0.
        int result0 = hashCode + (colorSpace != null ? colorSpace.hashCode() : 0);

        int result1 = ((result0 * 31) + this.scale.hashCode()) * 31;

        result1 = (result1 + this.precision.hashCode()) * 31;
        // Each boolean adds 1231 when true and 1237 when false, the same values Boolean.hashCode
        // gives; for example, allowRgb565 false adds 1237.
        result1 += this.allowRgb565 ? 1231 : 1237;

        result1 = (result1 * 31) + (this.premultipliedAlpha ? 1231 : 1237);

        int result2 = ((result1 * 31) + (this.allowHardware ? 1231 : 1237)) * 31;
        String str = this.diskCacheKey;
        // A null diskCacheKey contributes 0, the same way as a null colorSpace.
        int result3 = result2 + (str != null ? str.hashCode() : 0);

        // parameters is hashed by the contents of its c array, so two arrays with equal elements
        // give the same value. sizeResolver and transitionFactory are hashed through their values
        // and entries collections.
        int result4 = ((result3 * 31) + Arrays.hashCode(this.parameters.c)) * 31;
        int result5 = result4 + this.sizeResolver.values.hashCode();
        int result6 = result5 * 31;
        result6 += this.transitionFactory.entries.hashCode();

        int hashCodeOfMemoryCachePolicy = ((result6 * 31) + this.memoryCachePolicy.hashCode()) * 31;
        return ((hashCodeOfMemoryCachePolicy + this.diskCachePolicy.hashCode()) * 31) + this.networkCachePolicy.hashCode();
    }
}
