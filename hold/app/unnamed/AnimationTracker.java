package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.util.Log;
import android.view.animation.Animation;

import androidx.work.impl.WorkDatabase;

import com.play.player.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Both fields are untyped, and what they hold depends on which constructor built the instance.
 * Each method casts them to the types it expects, so a method used on an instance from a different
 * constructor throws ClassCastException.
 */
public final class AnimationTracker implements AnimationEffect {
    public Object primary;
    public Object secondary;

    public AnimationTracker() {}

    public static final DefaultEffect DEFAULT_EFFECT;
    public static final DefaultListener DEFAULT_LISTENER;

    /**
     * Stores the post-layout info on the holder's pooled entry and creates the entry if it is
     * missing. Bit 8 is the same bit that popInfo reads for post info.
     */
    public void addPreInfo(androidx.recyclerview.widget.g viewHolder, PositionInfo info) {
        WaitingRequests waitingRequests = (WaitingRequests) this.primary;
        PositionEntry entry = (PositionEntry) waitingRequests.get(viewHolder);
        if (entry == null) {
            entry = PositionEntry.obtain();
            waitingRequests.put(viewHolder, entry);
        }
        entry.postInfo = info;
        entry.flags |= 8;
    }

    /**
     * Every slot set to -1 reads as empty. The index list is dropped entirely.
     */
    public void clearPositions() {
        if ((int[]) this.primary != null) {
            java.util.Arrays.fill((int[]) this.primary, -1);
        }
        this.secondary = null;
    }

    @Override
    public void cancel() {
        Animator animator = (Animator) this.primary;
        animator.end();
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + ((Request2) this.secondary) + " has been canceled.");
        }
    }

    /**
     * Makes index `position` valid and fills new slots with -1. The first array has max(position,
     * 10) + 1 slots, so position 3 gives 11. After that the length doubles until it exceeds
     * position: length 11 with position 30 becomes 22, then 44.
     */
    public void ensureCapacity(int position) {
        int newSize;
        int[] intArr = (int[]) this.primary;
        if (intArr == null) {
            this.primary = new int[Math.max(position, 10) + 1];
            java.util.Arrays.fill((int[]) this.primary, -1);
        } else if (position >= intArr.length) {
            newSize = intArr.length;
            while (newSize <= position) {
                newSize *= 2;
            }
            this.primary = new int[newSize];
            System.arraycopy(intArr, 0, (int[]) this.primary, 0, intArr.length);
            java.util.Arrays.fill((int[]) this.primary, intArr.length, ((int[]) this.primary).length, -1);
        }
    }

    /**
     * Creates the list on first call and returns that same instance afterwards.
     */
    public List getOrCreateList() {
        if (((MatcherGroupList) this.secondary) == null) {
            this.secondary = new MatcherGroupList(this);
        }
        MatcherGroupList list = (MatcherGroupList) this.secondary;
        NullChecks.checkNotNull(list);
        return list;
    }

    /**
     * Returns null when no row matches or the stored value is SQL NULL. The finally block closes
     * the cursor and releases the query even if reading throws.
     */
    public Long getLongPreference(String key) {
        Long valueOf;
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        acquire.bindString(1, key);
        ((WorkDatabase) this.primary).b();
        Cursor query = ((WorkDatabase) this.primary).n(acquire, null);
        try {
            Long l = null;
            if (query.moveToFirst() && !query.isNull(0)) {
                l = Long.valueOf(query.getLong(0));
            }
            valueOf = l;
            return valueOf;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public void insertPreference(PreferenceEntry preference) {
        ((WorkDatabase) this.primary).b();
        ((WorkDatabase) this.primary).c();
        // The finally block runs the closing database call even when the insert throws.
        try {
            ((PreferenceEntryDao) this.secondary).insert(preference);
            ((WorkDatabase) this.primary).p();
        } finally {
            ((WorkDatabase) this.primary).k();
        }
    }

    /**
     * Clears slots from `position` up to and including the index of the first listed entry at or
     * after position, removes that entry, and returns the exclusive end of the cleared range.
     * Returns -1 when the array is null or position is past its end.
     */
    public int removeFirstAtOrAfter(int position) {
        IndexedEntry entry;
        int removed;
        removed = -1;
        int removedIndex = -1;
        if ((int[]) this.primary == null) {
            return removed;
        }
        if (position >= ((int[]) this.primary).length) {
            return removed;
        }
        if ((List) this.secondary != null) {
            if ((List) this.secondary != null) {
                IndexedEntry found = null;
                // An entry exactly at `position` is dropped before the search, so the search then
                // finds the next one. With entries at 5 and 8 and position 5, both are removed,
                // slots 5..8 are cleared and 9 is returned.
                for (int listIndex = ((List) this.secondary).size() - 1; listIndex >= 0; listIndex--) {
                    entry = (IndexedEntry) ((List) this.secondary).get(listIndex);
                    if (entry.index == position) {
                        found = entry;
                        break;
                    }
                }
                if (found != null) {
                    ((List) this.secondary).remove(found);
                }
                int listSize = ((List) this.secondary).size();
                int searchIndex = -1;
                int searchIndex2 = 0;
                while (searchIndex2 < listSize) {
                    // Takes the first match in list order, not the smallest index in the list.
                    if (((IndexedEntry) ((List) this.secondary).get(searchIndex2)).index >= position) {
                        searchIndex = searchIndex2;
                        break;
                    }
                    searchIndex2 = searchIndex2 + 1;
                }
                if (searchIndex != -1) {
                    removedIndex = searchIndex;
                    removed = ((IndexedEntry) ((List) this.secondary).get(removedIndex)).index;
                    ((List) this.secondary).remove(removedIndex);
                }
            }
        }
        // With no later entry, everything from position to the end is cleared and the full length
        // is returned.
        if (removed == -1) {
            Arrays.fill((int[]) this.primary, position, ((int[]) this.primary).length, -1);
            return ((int[]) this.primary).length;
        }
        // Capped at the array length in case the entry's index lies beyond the array.
        int findLimit = Math.min(removed + 1, ((int[]) this.primary).length);
        Arrays.fill((int[]) this.primary, position, findLimit, -1);
        return findLimit;
    }

    /**
     * Only a store that replaces NOT_SET posts the runnable. Later stores, made while the effect
     * is no longer NOT_SET, only overwrite the value. Effects of any type other than the two
     * checked below are stored but not forwarded to the holder.
     */
    public void setEffect(EffectBase effect) {
        EffectState effectState = (MutableEffectState) this.primary;
        boolean placeholder;
        synchronized (effectState.lock) {
            placeholder = effectState.effect == EffectState.NOT_SET;
            effectState.effect = effect;
        }
        if (placeholder) {
            TaskExecutors.getInstance().postToMainThread(effectState.postValueRunnable);
        }
        if (effect instanceof DefaultEffect) {
            ((ListenerHolder) this.secondary).set((DefaultEffect) effect);
        } else if (effect instanceof ListenerEffect) {
            ListenerEffect listenerEffect = (ListenerEffect) effect;
            ((ListenerHolder) this.secondary).setException(listenerEffect.throwable);
        }
    }

    /**
     * Opens itemCount empty slots at positionStart, shifting later values right; values pushed
     * past the end are lost. With length 11, start 2 and count 3, slots 2..7 move to 5..10 and
     * slots 2..4 become -1. Entries at or after the start move up by itemCount.
     */
    public void moveRange(int positionStart, int itemCount) {
        if ((int[]) this.primary != null) {
            if (positionStart < ((int[]) this.primary).length) {
                // Guarantees the array is longer than positionStart + itemCount, so the copy
                // length below is not negative.
                ensureCapacity(positionStart + itemCount);
                System.arraycopy((int[]) this.primary, positionStart, (int[]) this.primary, positionStart + itemCount, ((int[]) this.primary).length - positionStart - itemCount);
                Arrays.fill((int[]) this.primary, positionStart, positionStart + itemCount, -1);
                if ((List) this.secondary != null) {
                    for (int listIndex = ((List) this.secondary).size() - 1; listIndex >= 0; listIndex--) {
                        IndexedEntry entry = (IndexedEntry) ((List) this.secondary).get(listIndex);
                        if (entry.index >= positionStart) {
                            entry.index += itemCount;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes itemCount slots at positionStart, shifts later values left and fills the freed tail
     * with -1. Entries inside the range are dropped and later ones move down.
     */
    public void removeRange(int positionStart, int itemCount) {
        if ((int[]) this.primary != null) {
            if (positionStart < ((int[]) this.primary).length) {
                ensureCapacity(positionStart + itemCount);
                System.arraycopy((int[]) this.primary, positionStart + itemCount, (int[]) this.primary, positionStart, ((int[]) this.primary).length - positionStart - itemCount);
                Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - itemCount, ((int[]) this.primary).length, -1);
                if ((List) this.secondary != null) {
                    // Walking backwards keeps the remaining indexes valid while items are removed.
                    for (int listIndex = ((List) this.secondary).size() - 1; listIndex >= 0; listIndex--) {
                        IndexedEntry entry = (IndexedEntry) ((List) this.secondary).get(listIndex);
                        if (entry.index >= positionStart) {
                            if (entry.index < positionStart + itemCount) {
                                ((List) this.secondary).remove(listIndex);
                            } else {
                                entry.index -= itemCount;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flag must be 4 (pre) or 8 (post). Returns null if the holder has no entry or the flag is not
     * set.
     */
    public PositionInfo popInfo(androidx.recyclerview.widget.g viewHolder, int flag) {
        WaitingRequests waitingRequests = (WaitingRequests) this.primary;
        int index = waitingRequests.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        PositionEntry entry = (PositionEntry) waitingRequests.valueAt(index);
        if (entry == null) {
            return null;
        }
        if ((entry.flags & flag) != 0) {
            int oldFlags = entry.flags;
            entry.flags = oldFlags & (~flag);
            PositionInfo info;
            if (flag == 4) {
                info = entry.preInfo;
            } else if (flag == 8) {
                info = entry.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // 12 is 4 | 8. Once neither is left, the entry is cleared and returned to the pool, so
            // later lookups for this holder find nothing.
            if ((entry.flags & 12) == 0) {
                waitingRequests.removeAt(index);
                entry.flags = 0;
                entry.preInfo = null;
                entry.postInfo = null;
                PositionEntry.POOL.release(entry);
            }
            return info;
        }
        return null;
    }

    public void removeFromPreLayout(androidx.recyclerview.widget.g viewHolder) {
        WaitingRequests waitingRequests = (WaitingRequests) this.primary;
        PositionEntry entry = (PositionEntry) waitingRequests.get(viewHolder);
        if (entry == null) {
            return;
        }
        // Only bit 1 is cleared. The entry stays in the map even if no flags remain.
        entry.flags = entry.flags & ~1;
    }

    /**
     * Only the last matching slot is marked DELETED. The changed flag is set only when the slot
     * was not already DELETED.
     */
    public void removeViewHolder(androidx.recyclerview.widget.g viewHolder) {
        ViewHolderList viewHolderList = (ViewHolderList) this.secondary;
        int size = viewHolderList.size();
        for (int index = size - 1; index >= 0; index--) {
            if (viewHolder == viewHolderList.valueAt(index)) {
                Object[] objArr = viewHolderList.items;
                if (objArr[index] != ChannelListUtils.DELETED) {
                    objArr[index] = ChannelListUtils.DELETED;
                    viewHolderList.changed = true;
                }
                break;
            }
        }
        WaitingRequests waitingRequests = (WaitingRequests) this.primary;
        PositionEntry entry = (PositionEntry) waitingRequests.remove(viewHolder);
        if (entry != null) {
            // The entry is reset before it returns to the pool, so a reused entry starts empty.
            entry.flags = 0;
            entry.preInfo = null;
            entry.postInfo = null;
            PositionEntry.POOL.release(entry);
        }
    }

    public void enqueueWork(WorkSpecKey workSpecId, int reason) {
        NullChecks.checkParameter("workSpecId", workSpecId);
        StopWorkTask runnable = new StopWorkTask((WorkProcessor) this.primary, workSpecId, false, reason);
        ((WorkTaskRunner) this.secondary).execute(runnable);
    }

    public AnimationTracker(Animation animation) {
        this.primary = animation;
        this.secondary = null;
    }

    // 9 sets up view-holder bookkeeping; any other value sets up an effect state starting with the default listener.
    public AnimationTracker(int i) {
        switch (i) {
            case 9:
                this.primary = new WaitingRequests();
                this.secondary = new ViewHolderList();
                return;
            default:
                this.primary = new MutableEffectState();
                this.secondary = new ListenerHolder();
                setEffect(DEFAULT_LISTENER);
                return;
        }
    }

    static {
        DEFAULT_EFFECT = new DefaultEffect();
        DEFAULT_LISTENER = new DefaultListener();
    }

    public AnimationTracker(WorkProcessor processor, WorkTaskRunner taskRunner) {
        NullChecks.checkParameter("processor", processor);
        NullChecks.checkParameter("workTaskExecutor", taskRunner);
        this.primary = processor;
        this.secondary = taskRunner;
    }

    public AnimationTracker(Cloneable matcher, Object input) {
        this.primary = matcher;
        this.secondary = input;
    }

    /**
     * The input is only null-checked and not stored, so secondary stays null until getOrCreateList
     * creates the list.
     */
    public AnimationTracker(Matcher matcher, CharSequence charSequence) {
        NullChecks.checkParameter("input", charSequence);
        this.primary = matcher;
    }

    public AnimationTracker(Context context) {
        TypedArray a = context.obtainStyledAttributes(EffectBase.resolveAttributeOrThrow(context, R.attr.materialCalendarStyle,
                CalendarFragment.class.getCanonicalName()).data, Attrs.MATERIAL_CALENDAR);
        ThemeColors.fromStyleRes(context, a.getResourceId(4, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(2, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(3, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(5, 0));
        ColorStateList colorStateList = BaseHelper.getColorStateList(context, a, 7);
        this.primary = ThemeColors.fromStyleRes(context, a.getResourceId(9, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(8, 0));
        this.secondary = ThemeColors.fromStyleRes(context, a.getResourceId(10, 0));
        Paint rectPaint = new Paint();
        rectPaint.setColor(colorStateList.getDefaultColor());
        // Recycle must stay after the last read, because a recycled TypedArray may not be read.
        a.recycle();
    }
}
