package unnamed;

/**
 * Pairs a download target with a position that is checked against the target's size.
 * As the updater's answer: the offered release (target) and the installed version code
 * (position).
 */
public final class UpdateInfo {
    public final DownloadTarget target;
    public final long position;
    /** The offered release and the installed version code, under the updater's names. */
    public final DownloadTarget release;
    public final long currentVersionCode;
    public UpdateInfo(DownloadTarget target, long position) {
        this.target = target;
        this.position = position;
        this.release = target;
        this.currentVersionCode = position;
    }
    /** The installed version is below the lowest one the release still lets run. */
    public final boolean isMandatory() {
        return position < target.minCode;
    }
    /** The offered release is still newer than the installed version. */
    public final boolean isAvailable() {
        return position < target.versionCode;
    }
    // Verdadeiro enquanto a posição ainda não chegou ao tamanho do alvo.
    public final boolean hasRemaining() {
        return position < target.size;
    }
}
