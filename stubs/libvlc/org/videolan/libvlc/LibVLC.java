package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of libVLC's engine handle (the native engine cannot load here; see the README): it
 * keeps the options the app passes and is released like the real one. Nothing is decoded.
 */
public class LibVLC {
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options == null ? new ArrayList<String>() : options);
    }

    public void release() {
        released = true;
    }
}
