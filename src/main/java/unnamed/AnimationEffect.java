package unnamed;

/** A running animation effect that can be cancelled (AnimationTracker's animator form). */
public interface AnimationEffect {
    void cancel();
}
