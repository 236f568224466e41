package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of libVLC's player, a renderer that plays nothing: it takes the media, the options and
 * the subtitle slaves, keeps the state the screen reads (playing, time, tracks, scale, delays) and
 * reports the events the screen listens to on the main thread, as the real player does.
 */
public class MediaPlayer {

    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Opening = 1;
        public static final int Buffering = 2;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int EndReached = 6;
        public static final int EncounteredError = 7;
        public static final int TimeChanged = 8;
        public static final int LengthChanged = 9;

        public final int type;
        private final long value;
        private final float buffering;

        public Event(int type, long value, float buffering) {
            this.type = type;
            this.value = value;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }

        public long getTimeChanged() {
            return value;
        }

        public long getLengthChanged() {
            return value;
        }
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final LibVLC libVlc;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Uri> slaves = new ArrayList<>();
    private EventListener listener;
    private Media media;
    private VLCVideoLayout layout;
    private ScaleType scale = ScaleType.SURFACE_BEST_FIT;
    private boolean playing;
    private long time;
    private long spuDelay;
    private int audioTrack = -1;
    private int spuTrack = -1;

    public MediaPlayer(LibVLC libVlc) {
        this.libVlc = libVlc;
    }

    public void attachViews(VLCVideoLayout layout, DisplayManager displays, boolean subtitles, boolean textureView) {
        this.layout = layout;
    }

    public void detachViews() {
        layout = null;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0L;
        slaves.clear();
    }

    public void setVideoScale(ScaleType scale) {
        this.scale = scale;
    }

    public void setSpuDelay(long delay) {
        spuDelay = delay;
    }

    /** Starts the media: it opens at once, fully buffered, at its start-time option if any. */
    public void play() {
        if (media == null || playing) return;
        playing = true;
        for (String option : media.getOptions()) {
            if (option.startsWith(":start-time=")) {
                time = (long) (Double.parseDouble(option.substring(12)) * 1000);
            }
        }
        send(new Event(Event.Opening, 0L, 0f));
        send(new Event(Event.Buffering, 0L, 100f));
        send(new Event(Event.Playing, 0L, 0f));
        send(new Event(Event.LengthChanged, 0L, 0f));
        send(new Event(Event.TimeChanged, time, 0f));
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        send(new Event(Event.Paused, 0L, 0f));
    }

    public void stop() {
        playing = false;
        send(new Event(Event.Stopped, 0L, 0f));
    }

    public void release() {
        playing = false;
        listener = null;
        media = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0L, time);
        send(new Event(Event.TimeChanged, this.time, 0f));
    }

    /** A stream with no decoder has no audio tracks; subtitle files added as slaves are tracks. */
    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int id) {
        audioTrack = id;
        return true;
    }

    public TrackDescription[] getSpuTracks() {
        if (slaves.isEmpty()) return null;
        TrackDescription[] tracks = new TrackDescription[slaves.size() + 1];
        tracks[0] = new TrackDescription(-1, "Disable");
        for (int i = 0; i < slaves.size(); i++) {
            tracks[i + 1] = new TrackDescription(i, slaves.get(i).getLastPathSegment());
        }
        return tracks;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int id) {
        spuTrack = id;
        return true;
    }

    public boolean addSlave(int type, Uri uri, boolean select) {
        slaves.add(uri);
        if (select) spuTrack = slaves.size() - 1;
        return true;
    }

    private void send(Event event) {
        main.post(() -> {
            EventListener l = listener;
            if (l != null) l.onEvent(event);
        });
    }
}
