package unnamed;

import android.net.Uri;

import com.brivetor.player.ui.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * Applies a choice from the VLC screen's subtitle settings: 0 a subtitle file found online (its
 * Uri), 1 the language, 2 the size, 3 the style (by index), 4 the sync offset (index into
 * PlayerOptions.syncIntervals). Language, size and style are libVLC options, read only when the
 * engine is created, so the engine is rebuilt and the stream resumes where it was.
 */
public final class OptionSelectListener implements SingleArgFunction {
    private final VlcPlayerActivity activity;
    private final int kind;

    public OptionSelectListener(VlcPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        VlcPlayerActivity a = this.activity;
        PlayerSettings prefs = a.getPrefs();
        switch (this.kind) {
            case 0: {
                MediaPlayer player = a.getMediaPlayer();
                if (player != null && value instanceof Uri) {
                    player.addSlave(IMedia.Slave.Type.Subtitle, (Uri) value, true);
                    a.showHint("Legenda adicionada");
                }
                break;
            }
            case 1:
                prefs.setSubtitleLanguage(PlayerOptions.languages.get((Integer) value).getFirst());
                rebuildEngine(a);
                break;
            case 2:
                prefs.prefs.edit().putInt("subtitle_size", (Integer) value).apply();
                rebuildEngine(a);
                break;
            case 3:
                prefs.prefs.edit().putInt("subtitle_style", (Integer) value).apply();
                rebuildEngine(a);
                break;
            default: {
                int millis = PlayerOptions.syncIntervals.get((Integer) value);
                SubtitleSync.delayUs = millis * 1000L;
                MediaPlayer player = a.getMediaPlayer();
                if (player != null) player.setSpuDelay(SubtitleSync.delayUs);
                a.showHint("Legendas " + PlayerOptions.formatDelay(millis));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /** Releases the player and libVLC off the main thread, then starts the stream again. */
    private static void rebuildEngine(VlcPlayerActivity a) {
        MediaPlayer player = a.getMediaPlayer();
        long resume = a.isLive() || player == null ? 0L : player.getTime();
        if (player != null) {
            player.setEventListener(null);
            player.detachViews();
            new Thread(new DispatchTask(a, player, a.getLibVlc(), 12)).start();
        }
        a.setMediaPlayer(null);
        a.setLibVlc(null);
        a.startPlayback(resume, a.getCurrentUrl());
    }
}
