/*
 * Relays adapter change notices to every registered observer, each of which holds a RecyclerView.
 * Each notify method walks the observer list from the last entry to the first and calls k(null) on
 * each observer's view first. A whole-list change sets i0.f, calls X(true) and requests a layout
 * unless g.j() is true. A range change appends an entry to list c of the view's AdapterHelper and
 * ORs a matching bit into its field a. The observer's triggerUpdate runs only when that append
 * leaves c holding exactly one entry.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AdapterDataObservable extends Observable<AdapterDataObserver> {
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    public final void notifyChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerView recyclerView = ((AdapterObserver) this.mObservers.get(size)).recyclerView;
            recyclerView.k(null);
            recyclerView.i0.f = true;
            recyclerView.X(true);
            if (!recyclerView.g.j()) {
                recyclerView.requestLayout();
            }
        }
    }

    public final void notifyItemMoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            AdapterObserver adapterObserver = (AdapterObserver) this.mObservers.get(size);
            RecyclerView recyclerView = adapterObserver.recyclerView;
            recyclerView.k(null);
            AdapterHelper adapterHelper = recyclerView.g;
            adapterHelper.getClass();
            // A move from a position to itself queues nothing. Otherwise code 8 is both passed to
            // l and set in a, so a move from 3 to 5 adds one entry and sets bit 8.
            if (i != i2) {
                ((ArrayList) adapterHelper.c).add(adapterHelper.l(8, i, i2, null));
                adapterHelper.a |= 8;
                // Only the append that takes c from empty to one entry triggers an update. Three
                // changes in a row therefore call triggerUpdate once.
                if (((ArrayList) adapterHelper.c).size() == 1) {
                    adapterObserver.triggerUpdate();
                }
            }
        }
    }

    public final void notifyItemRangeChanged(int i, int i2, Object obj) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            AdapterObserver adapterObserver = (AdapterObserver) this.mObservers.get(size);
            RecyclerView recyclerView = adapterObserver.recyclerView;
            recyclerView.k(null);
            AdapterHelper adapterHelper = recyclerView.g;
            // A count below one queues nothing and triggers nothing; otherwise the payload obj
            // goes into the entry along with code 4.
            if (i2 < 1) {
                adapterHelper.getClass();
            } else {
                ((ArrayList) adapterHelper.c).add(adapterHelper.l(4, i, i2, obj));
                adapterHelper.a |= 4;
                if (((ArrayList) adapterHelper.c).size() == 1) {
                    adapterObserver.triggerUpdate();
                }
            }
        }
    }

    public final void notifyItemRangeInserted(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            AdapterObserver adapterObserver = (AdapterObserver) this.mObservers.get(size);
            RecyclerView recyclerView = adapterObserver.recyclerView;
            recyclerView.k(null);
            AdapterHelper adapterHelper = recyclerView.g;
            // Inserts use code 1 and removals below use code 2, each both in the entry and in the
            // flag bits. After an insert and a removal, a has bits 1 and 2 set, giving the value
            // 3.
            if (i2 < 1) {
                adapterHelper.getClass();
            } else {
                ((ArrayList) adapterHelper.c).add(adapterHelper.l(1, i, i2, null));
                adapterHelper.a |= 1;
                if (((ArrayList) adapterHelper.c).size() == 1) {
                    adapterObserver.triggerUpdate();
                }
            }
        }
    }

    public final void notifyItemRangeRemoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            AdapterObserver adapterObserver = (AdapterObserver) this.mObservers.get(size);
            RecyclerView recyclerView = adapterObserver.recyclerView;
            recyclerView.k(null);
            AdapterHelper adapterHelper = recyclerView.g;
            if (i2 < 1) {
                adapterHelper.getClass();
            } else {
                ((ArrayList) adapterHelper.c).add(adapterHelper.l(2, i, i2, null));
                adapterHelper.a |= 2;
                if (((ArrayList) adapterHelper.c).size() == 1) {
                    adapterObserver.triggerUpdate();
                }
            }
        }
    }

    public final void notifyStateRestored() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerView recyclerView = ((AdapterObserver) this.mObservers.get(size)).recyclerView;
            // A layout is requested only when f is non-null, o exists and o reports
            // canRestoreState; otherwise the notice does nothing for that view.
            if (recyclerView.f != null) {
                androidx.recyclerview.widget.c cVar = recyclerView.o;
                if (cVar != null && cVar.canRestoreState()) {
                    recyclerView.requestLayout();
                }
            }
        }
    }
}
