/*
 * Packs and unpacks the int bitfield of renderer capabilities. The create methods OR their fields
 * together, fixing some fields to constants, and each get method masks out one field. release and
 * setListener do nothing.
 */
package unnamed;

import androidx.media3.exoplayer.RendererCapabilities;

public abstract class RendererCapabilitiesUtil {
    public static int combineCapabilityFlags(int first, int second, int third, int fourth, int fifth, int sixth) {
        return first | second | third | fourth | fifth | sixth;
    }

    public static int createFormatOnly(int formatSupport) {
        // Delegates with zeros, so the result is formatSupport | 128; for example,
        // createFormatOnly(4) gives 132.
        return createWithTunneling(formatSupport, 0, 0, 0);
    }

    public static int createWithAdaptive(int first, int second, int third) {
        return combineCapabilityFlags(first, second, third, 0, 128, 0);
    }

    public static int createWithHardwareAcceleration(int first, int second, int third, int fourth, int fifth) {
        return combineCapabilityFlags(first, second, third, fourth, fifth, 0);
    }

    public static int createWithTunneling(int first, int second, int third, int last) {
        return combineCapabilityFlags(first, second, third, 0, 128, last);
    }

    /**
     * The masks cover separate bits: 7 is bits 0-2, 24 is bits 3-4, 32 is bit 5, 64 is bit 6, 384
     * is bits 7-8 and 3584 is bits 9-11. The 128 that the create methods add falls inside the 384
     * field, so getDecoderSupportMask(132) is 128.
     */
    public static int getAdaptiveSupportMask(int capabilities) {
        return capabilities & 32;
    }

    public static int getDecoderFlagsMask(int capabilities) {
        return capabilities & 64;
    }

    public static int getDecoderSupportMask(int capabilities) {
        return capabilities & 384;
    }

    public static int getFormatSupportMask(int capabilities) {
        return capabilities & 7;
    }

    public static int getHardwareAccelerationMask(int capabilities) {
        return capabilities & 24;
    }

    public static int getTunnelingMask(int capabilities) {
        return capabilities & 3584;
    }

    public static boolean isFormatSupported(int capabilities, boolean lenient) {
        int formatSupportMask = getFormatSupportMask(capabilities);
        // A format field of 4 always passes, and 3 passes only when lenient is true.
        return formatSupportMask == 4 || (lenient && formatSupportMask == 3);
    }

    public static void release(RendererCapabilities rendererCapabilities) {
    }

    public static void setListener(RendererCapabilities rendererCapabilities, RendererCapabilities.Listener listener) {
    }
}
