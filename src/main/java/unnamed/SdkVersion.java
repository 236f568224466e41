/*
 * Reads the platform SDK level once, by reflection, when the class loads; SDK_VERSION stays null
 * when the Android build class is missing or the value is not a positive Integer.
 */
package unnamed;

public abstract class SdkVersion {
    public static final Integer SDK_VERSION;

    static
    {
        Integer sdkVersion = null;
        try {
            Object sdk = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (sdk instanceof Integer) {
                sdkVersion = (Integer) sdk;
            }
        } catch (Throwable t) {
            // Ignore
        }
        // Zero or negative values count as unknown, the same as a failed lookup.
        SDK_VERSION = sdkVersion != null && sdkVersion > 0 ? sdkVersion : null;
    }
}
