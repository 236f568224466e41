/*
 * Holds the viewing-condition constants of a colour appearance model and builds one shared DEFAULT
 * from ColorSpaceMath's white point, reference white luminance and adaptation matrix. The static
 * block turns the white into three channel responses and derives a degree of adaptation clamped to
 * 0..1. From these it computes per-channel adaptation factors, a luminance-level factor and the
 * white's achromatic response. It then passes them, with the background-derived values, to the
 * constructor, which only stores its ten arguments.
 */
package unnamed;

public final class ColorAppearance {

    public static final ColorAppearance DEFAULT;

    public final float backgroundRatio;

    public final float achromaticWhite;

    public final float brightnessInduction;

    public final float chromaticInduction;

    public final float surroundFactor;

    public final float chromaticSurround;

    public final float[] adaptationFactors;

    public final float luminanceAdaptation;

    public final float luminanceAdaptationRoot;

    public final float exponentBase;

    static {
        float[] whitePoint = ColorSpaceMath.whitePoint;
        float adaptingLuminance = (float) (ColorSpaceMath.referenceWhiteLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorSpaceMath.adaptationMatrix;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] firstRow = matrix[0];
        // rW, gW and bW are the white point multiplied by the matrix, one row dot product per
        // channel.
        float rW = firstRow[2] * whiteZ + (firstRow[1] * whiteY + firstRow[0] * whiteX);
        float[] secondRow = matrix[1];
        float gW = secondRow[2] * whiteZ + (secondRow[1] * whiteY + secondRow[0] * whiteX);
        float[] thirdRow = matrix[2];
        float bW = whiteZ * thirdRow[2] + (whiteY * thirdRow[1] + whiteX * thirdRow[0]);
        // The comparison 1.0F >= 0.9 holds, so surround is 0.69.
        float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        // Clamped to 0..1 before it weights the factors below.
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // At degree 1 each factor is 100 over that channel's white response; at degree 0 it is 1,
        // which leaves the channel as it is.
        float rD = 100.0F / rW * degree + 1.0F - degree;
        float gD = 100.0F / gW * degree + 1.0F - degree;
        float bD = 100.0F / bW * degree + 1.0F - degree;
        float[] adaptation = {rD, gD, bD};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float luminanceLevel = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float backgroundRatio = ColorSpaceMath.referenceWhiteLuminance() / whitePoint[1];
        double ratio = backgroundRatio;
        // With a ratio of 0.2, base is sqrt(0.2) + 1.48 ≈ 1.927 and induction is 0.725 / 0.2^0.2 ≈
        // 1.000.
        float base = (float) Math.sqrt(ratio) + 1.48F;
        float induction = 0.725F / (float) Math.pow(ratio, 0.2);
        float[] scaled = {(float) Math.pow(adaptation[0] * luminanceLevel * rW / 100.0, 0.42),
                (float) Math.pow(adaptation[1] * luminanceLevel * gW / 100.0, 0.42),
                (float) Math.pow(adaptation[2] * luminanceLevel * bW / 100.0, 0.42)};
        float scaledR = scaled[0];
        float scaledG = scaled[1];
        float scaledB = scaled[2];
        // Each compressed value x becomes 400x / (x + 27.13): 0 stays 0, and large values approach
        // 400 but stay under it.
        float[] responses = {scaledR * 400.0F / (scaledR + 27.13F), scaledG * 400.0F / (scaledG + 27.13F),
                400.0F * scaledB / (scaledB + 27.13F)};
        float sum = responses[0] * 2.0F + responses[1];
        // The weights are 2 for the first channel, 1 for the second and 0.05 for the third, all
        // scaled by induction.
        float achromatic = (responses[2] * 0.05F + sum) * induction;
        // Both induction slots receive the same value, and chromaticSurround is fixed at 1.
        DEFAULT = new ColorAppearance(backgroundRatio, achromatic, induction, induction, surround, 1.0F, adaptation,
                luminanceLevel, (float) Math.pow(luminanceLevel, 0.25), base);
    }

    public ColorAppearance(float backgroundRatio, float achromaticWhite, float brightnessInduction,
            float chromaticInduction, float surroundFactor, float chromaticSurround, float[] adaptationFactors,
            float luminanceAdaptation, float luminanceAdaptationRoot, float exponentBase) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticWhite = achromaticWhite;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.chromaticSurround = chromaticSurround;
        this.adaptationFactors = adaptationFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.exponentBase = exponentBase;
    }
}
