/*
 * Computes a value from a SimpleBasePlayer state and a play-when-ready flag, both captured at
 * construction, with selector choosing which of four SimpleBasePlayer static methods receives
 * them. Any selector other than 0, 1 or 2 uses the last method. Each get call recomputes the
 * value, and nothing is cached.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class SimpleBasePlayerStateSupplier implements ComponentFactory {
    public final int selector;
    public final SimpleBasePlayer.State playerState;
    public final boolean playWhenReady;

    public SimpleBasePlayerStateSupplier(SimpleBasePlayer.State state, boolean playWhenReady, int selector) {
        this.selector = selector;
        this.playerState = state;
        this.playWhenReady = playWhenReady;
    }

    @Override // unnamed.ComponentFactory
    public final Object get() {
        switch (this.selector) {
            case 0:
                return SimpleBasePlayer.d0(this.playerState, this.playWhenReady);
            case 1:
                return SimpleBasePlayer.c0(this.playerState, this.playWhenReady);
            case 2:
                return SimpleBasePlayer.j0(this.playerState, this.playWhenReady);
            default:
                return SimpleBasePlayer.y(this.playerState, this.playWhenReady);
        }
    }
}
