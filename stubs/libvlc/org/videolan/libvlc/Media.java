package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of a libVLC media item: the URI and the per-media options the app adds. */
public class Media {
    private final LibVLC libVlc;
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoder;
    private boolean released;

    public Media(LibVLC libVlc, Uri uri) {
        this.libVlc = libVlc;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public List<String> getOptions() {
        return options;
    }

    public void addOption(String option) {
        options.add(option);
    }

    /**
     * Only enabled is kept. force is ignored, and unlike libVLC no decoder option is added to the
     * media.
     */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoder = enabled;
    }

    public void release() {
        released = true;
    }
}
