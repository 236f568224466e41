package unnamed;

/**
 * Pairs a download target with a position that is checked against the target's size.
 */
public final class UpdateInfo {
    public final DownloadTarget target;
    public final long position;
    public UpdateInfo(DownloadTarget target, long position) {
        this.target = target;
        this.position = position;
    }
    // Verdadeiro enquanto a posição ainda não chegou ao tamanho do alvo.
    public final boolean hasRemaining() {
        return position < target.size;
    }
}
