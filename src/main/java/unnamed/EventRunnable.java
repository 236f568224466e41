/*
 * Runnable that carries out one deferred action, chosen by kind, on a target, payload and index
 * captured at construction. Kind 0 passes index and payload to an asset loader's listener. Kind 1
 * reports a DRM session acquisition to a listener, using the dispatcher's window index and media
 * period. Kind 2 refreshes one EPG row of an EpgActivity. Any other kind delivers a ListenerSet
 * event to every holder in a set. The DRM constructor fixes kind 1, while the general constructor
 * takes kind explicitly.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.EpgActivity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventRunnable implements Runnable {
    /**
     * Selects the branch in run; 0, 1 and 2 have fixed meanings, and any other value delivers a
     * listener-set event.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind needs: asset loader, DRM event dispatcher, EpgActivity, or
     * set of listener holders.
     */
    public final Object target;
    /**
     * Serializable result, DRM listener, channel id or ListenerSet event, depending on kind.
     */
    public final Object payload;
    /**
     * In kind 1 it is the last argument of onDrmSessionAcquired; in kind 2 it is the row used when
     * the channel is not found; otherwise it is the int passed along with the result or event.
     */
    public final int index;

    public EventRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int index) {
        this.kind = 1;
        this.target = dispatcher;
        this.payload = listener;
        this.index = index;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object payload = this.payload;
        int index = this.index;
        switch (kind) {
            case 0:
                ((AssetStreamLoader) target).listener.onResultReceived(index, (Serializable) payload);
                return;
            case 1: {
                DrmSessionEventListener listener = (DrmSessionEventListener) payload;
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, index);
                return;
            }
            case 2: {
                EpgActivity activity = (EpgActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String channelId = (String) payload;
                Intrinsics.checkNotNullParameter(channelId, "$channelId");
                // Look up the channel's current row; fall back to the given index when it is absent
                Iterator iterator = activity.channels.iterator();
                int found = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        // -1 marks a channel id that is not in the list.
                        found = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((ListItem) iterator.next()).id, channelId)) {
                        break;
                    }
                    found++;
                }
                // Example: if the channel sits at position 4, index becomes 4 whatever was
                // captured; if it is absent, -1 becomes null and the captured index is kept.
                Integer position = found;
                if (found < 0) {
                    position = null;
                }
                if (position != null) {
                    index = position;
                }
                // Rows outside 0 to itemCount-1 are skipped, so an out-of-range index never
                // reaches the adapter.
                if (index >= 0) {
                    EpgAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    if (index < adapter.getItemCount()) {
                        RecyclerView list = activity.list;
                        if (list == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        // RecyclerView does not allow change notifications while it computes
                        // layout, so in that case the update is posted as an EpgListTask to run
                        // later.
                        if (list.isComputingLayout()) {
                            View listView = activity.list;
                            if (listView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            listView.post(new EpgListTask(activity, index, 0));
                        } else {
                            RecyclerView.Adapter itemAdapter = activity.adapter;
                            if (itemAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // The "programs" payload lets the adapter bind a partial update for
                            // that row instead of a full rebind.
                            itemAdapter.notifyItemChanged(index, "programs");
                        }
                    }
                }
                return;
            }
            default: {
                ListenerSet.Event event = (ListenerSet.Event) payload;
                // ListenerSet.queueEvent's deferred step: every listener holder of the snapshot
                // gets the event. The holder class is private to media3, so its invoke(int, Event)
                // is reached by reflection.
                for (Object holder : (CopyOnWriteArraySet<?>) target) {
                    try {
                        java.lang.reflect.Method invoke = holder.getClass().getDeclaredMethod("invoke", int.class, ListenerSet.Event.class);
                        invoke.setAccessible(true);
                        invoke.invoke(holder, index, event);
                    } catch (ReflectiveOperationException e) {
                        // Any reflection failure, such as the method not being found, stops
                        // delivery to the remaining holders and is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                }
                return;
            }
        }
    }

    /**
     * General constructor; its parameter order (target, index, payload, kind) differs from the
     * field order.
     */
    public EventRunnable(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }
}
