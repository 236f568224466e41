package unnamed;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {

    public final int type;

    public final RequestTracker tracker;

    public final Request2 request;

    public DispatchTask(RequestTracker requestTracker, Request2 request, int type) {
        this.type = type;
        this.tracker = requestTracker;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 re-checks the request only while it is still pending; any other type drops it
        // from both pending and active lists.
        switch (this.type) {
            case 0:
                ArrayList pending = this.tracker.pending;
                Request2 request = this.request;
                if (pending.contains(request)) {
                    AdapterChecks.check(request.adapter, request.owner.config);
                    break;
                }
                break;
            default:
                RequestTracker requestTracker = this.tracker;
                Request2 removed = this.request;
                requestTracker.pending.remove(removed);
                requestTracker.active.remove(removed);
                break;
        }
    }
}
