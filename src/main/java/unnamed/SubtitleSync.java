package unnamed;

/**
 * The subtitle delay chosen in the player's subtitle settings, in microseconds; positive values
 * show subtitles later. ExoPlayer applies it in ForwardingRenderer (text renderers), VLC through
 * MediaPlayer.setSpuDelay. It lasts for the process, like the original's static field.
 */
public final class SubtitleSync {
    public static volatile long delayUs = 0L;

    private SubtitleSync() {
    }
}
