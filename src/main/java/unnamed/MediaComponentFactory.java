/*
 * Creates a new media3-related object on each get call, picked by the type code given to the
 * constructor.
 */
package unnamed;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;
import androidx.media3.session.SimpleBitmapLoader;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

public final class MediaComponentFactory implements ComponentFactory {
    public final int type;

    public MediaComponentFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        // Codes 0 and 3 each give a new listening single-thread executor, 1 gives a session id
        // from the default generator, and 2 gives a new DefaultLoadControl; any other code throws
        // IllegalStateException.
        int i = this.type;
        if (i == 0) {
            return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        }
        if (i != 1) {
            if (i == 2) {
                return new DefaultLoadControl();
            }
            if (i == 3) {
                return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            }
            throw new IllegalStateException();
        }
        return DefaultPlaybackSessionManager.DEFAULT_SESSION_ID_GENERATOR.get();
    }
}
