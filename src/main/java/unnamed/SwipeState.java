package unnamed;

/** True while a vertical swipe (volume or brightness) is in progress on the VLC player. */
public final class SwipeState {
    public boolean value;
}
