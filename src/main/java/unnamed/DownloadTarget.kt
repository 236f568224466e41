package unnamed

/**
 * An app update offered by the gate ("update" answer): version code and name, release notes, the
 * lowest version that may keep running without it (minCode), the APK size in bytes, its SHA-256
 * and the download token.
 */
class DownloadTarget(
    @JvmField val version: Long,
    @JvmField val name: String,
    @JvmField val notes: String,
    @JvmField val minCode: Long,
    sizeBytes: Long,
    @JvmField val sha256: String,
    @JvmField val token: String,
) {
    /** APK size in bytes. */
    @JvmField
    val size: Long = sizeBytes

    /** [version] and [name] under the names the updater screens use. */
    @JvmField
    val versionCode: Long = version

    @JvmField
    val versionName: String = name
}
