/*
 * Supplies a controller command whose run step finishes at once, returning a future that is
 * already completed.
 */
package unnamed;

import androidx.media3.session.ConnectedControllersManager;

public final class EmptyCommand implements ConnectedControllersManager.AsyncCommand {
    @Override
    public final ListenableFuture run() {
        return CompletedFutures.VOID;
    }
}
