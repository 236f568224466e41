package unnamed;

import com.google.android.material.color.utilities.ColorUtils;

/** The colour constants ColorAppearance reads (material's colour utilities keep the matrix hidden). */
public final class ColorSpaceMath {
    private ColorSpaceMath() {}

    /** D65 white point in XYZ. */
    public static final float[] whitePoint;

    /** XYZ to CAM16 RGB (material's Cam16.XYZ_TO_CAM16RGB). */
    public static final float[][] adaptationMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    static {
        double[] d65 = ColorUtils.whitePointD65();
        whitePoint = new float[] {(float) d65[0], (float) d65[1], (float) d65[2]};
    }

    /** Luminance Y of the mid-grey background (L* 50). */
    public static float referenceWhiteLuminance() {
        return (float) ColorUtils.yFromLstar(50.0);
    }
}
