package org.videolan.libvlc.util;

/** Stand-in of libVLC's external-display helper; the app always passes null. */
public class DisplayManager {
}
