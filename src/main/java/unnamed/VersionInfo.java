/*
 * Version value ordered by major number and then by minor number; tag and label play no part in
 * the comparison.
 */
package unnamed;

public final class VersionInfo implements Comparable<VersionInfo> {
    public final int major;
    public final int minor;
    public final String tag;
    public final String label;

    public VersionInfo(int i, int i2, String str, String str2) {
        this.major = i;
        this.minor = i2;
        this.tag = str;
        this.label = str2;
    }

    @Override
    public final int compareTo(VersionInfo versionInfo) {
        VersionInfo versionInfo2 = versionInfo;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(versionInfo2, "other");
        int i = this.major;
        int i2 = versionInfo2.major;
        // Difference-based: 2.5 against 2.3 gives 2, and 1.9 against 2.0 gives -1; callers should
        // rely only on the sign.
        return i != i2 ? i - i2 : this.minor - versionInfo2.minor;
    }
}
