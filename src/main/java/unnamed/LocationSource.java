package unnamed;

/**
 * Sunrise/sunset state kept for the day/night theme (AppCompat TwilightManager's state): whether
 * it is night and when that was last worked out.
 */
public final class LocationSource {
    public boolean isNight;
    public long nextUpdate;
}
