/*
 * Unlike libVLC's player, time never advances while playing: it moves only through setTime or a
 * :start-time option. Media is fetched over HTTP rather than decoded, with length and tracks found
 * by scanning about the first MiB.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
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
    private volatile Media media;
    private VLCVideoLayout layout;
    private ScaleType scale = ScaleType.SURFACE_BEST_FIT;
    private boolean playing;
    private long time;
    private long spuDelay;
    private int audioTrack = -1;
    private int spuTrack = -1;
    private long length;
    private int audioTracks;

    public MediaPlayer(LibVLC libVlc) {
        this.libVlc = libVlc;
    }

    /**
     * Only the layout is kept; the display manager and the subtitle and texture-view flags are
     * ignored, and nothing is drawn.
     */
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
        playing = false;
        time = 0L;
        length = 0L;
        audioTracks = 0;
        slaves.clear();
    }

    public void setVideoScale(ScaleType scale) {
        this.scale = scale;
    }

    public void setSpuDelay(long delay) {
        spuDelay = delay;
    }

    /**
     * Starts the media. An http(s) media is opened as libVLC opens it, through the media's
     * :http-proxy option when it has one, on a thread of its own: an HTTP error or a failed
     * connection reports EncounteredError; otherwise the media counts as fully buffered, with the
     * length and the audio tracks an MP4 file declares, at its start-time option if any.
     */
    public void play() {
        if (media == null || playing) return;
        playing = true;
        Media opened = media;
        for (String option : opened.getOptions()) {
            if (option.startsWith(":start-time=")) {
                time = (long) (Double.parseDouble(option.substring(12)) * 1000);
            }
        }
        send(new Event(Event.Opening, 0L, 0f));
        Uri uri = opened.getUri();
        if (uri == null || !String.valueOf(uri.getScheme()).startsWith("http")) {
            started(opened, new byte[0]);
            return;
        }
        Thread thread = new Thread(() -> {
            byte[] body;
            try {
                body = fetch(uri.toString(), opened.getOptions());
            } catch (IOException e) {
                if (media == opened) send(new Event(Event.EncounteredError, 0L, 0f));
                return;
            }
            started(opened, body);
        }, "libvlc-standin-open");
        thread.setDaemon(true);
        thread.start();
    }

    private void started(Media opened, byte[] body) {
        if (media != opened) return;
        length = mp4Value(body, "mvhd");
        audioTracks = count(body, "soun");
        send(new Event(Event.Buffering, 0L, 100f));
        send(new Event(Event.Playing, 0L, 0f));
        send(new Event(Event.LengthChanged, length, 0f));
        send(new Event(Event.TimeChanged, time, 0f));
    }

    private static byte[] fetch(String url, List<String> options) throws IOException {
        Proxy proxy = Proxy.NO_PROXY;
        for (String option : options) {
            if (option.startsWith(":http-proxy=")) {
                Uri p = Uri.parse(option.substring(12));
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(p.getHost(), p.getPort()));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0 && out.size() < (1 << 20); ) out.write(buf, 0, n);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The duration in ms of an MP4's movie header (0 for other media). */
    private static long mp4Value(byte[] data, String box) {
        int at = indexOf(data, box, 0);
        if (at < 0 || at + 24 > data.length || data[at + 4] != 0) return 0L;
        ByteBuffer b = ByteBuffer.wrap(data, at + 16, 8);
        long scale = b.getInt() & 0xffffffffL, duration = b.getInt() & 0xffffffffL;
        return scale == 0 ? 0L : duration * 1000 / scale;
    }

    private static int count(byte[] data, String tag) {
        int n = 0;
        for (int at = indexOf(data, tag, 0); at >= 0; at = indexOf(data, tag, at + 1)) n++;
        return n;
    }

    private static int indexOf(byte[] data, String tag, int from) {
        byte[] t = tag.getBytes(StandardCharsets.US_ASCII);
        outer:
        for (int i = from; i <= data.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (data[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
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

    /** The audio tracks the opened media declares (none: null), after libVLC's "Disable" entry. */
    public TrackDescription[] getAudioTracks() {
        // Names are made up as "Track n" from the count of soun tags in the fetched bytes, not
        // read from the media as libVLC does.
        if (audioTracks == 0) return null;
        TrackDescription[] tracks = new TrackDescription[audioTracks + 1];
        tracks[0] = new TrackDescription(-1, "Disable");
        for (int i = 1; i <= audioTracks; i++) tracks[i] = new TrackDescription(i, "Track " + i);
        return tracks;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    /**
     * Any id is accepted and true returned, unlike libVLC, which reports a track it cannot set.
     */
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

    /**
     * The type is ignored and the file is never opened. Each slave becomes a track named after its
     * last path segment, with its list index as id.
     */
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
