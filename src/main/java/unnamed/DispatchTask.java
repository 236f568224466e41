package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;

public final class DispatchTask implements Runnable {

    public final int type;

    public final RequestTracker tracker;

    public final FragmentOperation request;

    public DispatchTask(RequestTracker requestTracker, FragmentOperation request, int type) {
        this.type = type;
        this.tracker = requestTracker;
        this.request = request;
    }

    // Slots of the app's background tasks (types 1, 4, 6, 12); their meaning depends on the type.
    public Object first;
    public Object second;
    public Object third;

    /**
     * App background tasks: 1 writes a channel-context snapshot (context, token, ChannelSnapshot),
     * 4 pipes a proxy client's input to its upstream socket (InputStream, upstream, client),
     * 6 writes a playback-queue snapshot (context, token, PlaybackQueueSnapshot), 12 releases a
     * VLC player and its LibVLC instance off the main thread (activity, MediaPlayer, LibVLC).
     */
    public DispatchTask(Object first, Object second, Object third, int type) {
        this.type = type;
        this.tracker = null;
        this.request = null;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 re-checks the request only while it is still pending; any other type drops it
        // from both pending and active lists.
        switch (this.type) {
            case 0:
                ArrayList pending = this.tracker.pending;
                FragmentOperation request = this.request;
                if (pending.contains(request)) {
                    FragmentOperation.applyState(request.finalState, request.fragment.getView());
                    break;
                }
                break;
            case 1:
                // Write failures are ignored: the memory copy stays usable for this process.
                try {
                    ChannelContextCache.writeCacheFile((Context) first, (String) second, (ChannelSnapshot) third);
                } catch (Exception ignored) {
                }
                break;
            case 4:
                // Client to upstream; the calling thread pipes the other direction.
                ProxyServer.pipe((InputStream) first, (Socket) second, (Socket) third, (Socket) second);
                break;
            case 6:
                try {
                    PlaybackQueueCache.saveQueue((Context) first, (String) second, (PlaybackQueueSnapshot) third);
                } catch (Exception ignored) {
                }
                break;
            case 12:
                org.videolan.libvlc.MediaPlayer player = (org.videolan.libvlc.MediaPlayer) second;
                player.stop();
                player.release();
                if (third != null) {
                    ((org.videolan.libvlc.LibVLC) third).release();
                }
                break;
            default:
                RequestTracker requestTracker = this.tracker;
                FragmentOperation removed = this.request;
                requestTracker.pending.remove(removed);
                requestTracker.active.remove(removed);
                break;
        }
    }
}
