/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the constructor used,
 * with methods for each role. The roles are RecyclerView holder bookkeeping (a map of pooled
 * PositionEntry records plus a ViewHolderList), an int array of positions with a list of
 * IndexedEntry records, WorkManager preference reads and writes, an operation state pushed to
 * LiveData and a future, stop-work dispatch, animator cancel, a lazy regex group list and calendar
 * styles. Each method casts the slots to the types its role needs, so calling a method on an
 * instance built for another role throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.util.Log;
import android.view.animation.Animation;

import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Operation;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.utils.StopWorkRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

import com.play.player.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationTracker implements AnimationEffect {
    public Object primary;
    public Object secondary;

    public AnimationTracker() {}

    /**
     * The success and in-progress states from Operation are assigned in the static block, and
     * DEFAULT_LISTENER is the first state the int constructor publishes.
     */
    public static final Operation.State.SUCCESS DEFAULT_EFFECT;
    public static final Operation.State.IN_PROGRESS DEFAULT_LISTENER;

    /**
     * Stores info as the holder's post-layout info under flag 8, taking a pooled PositionEntry
     * when the holder has none yet; an existing entry keeps its other flags and its pre info.
     */
    public void addPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        SimpleArrayMap waitingRequests = (SimpleArrayMap) this.primary;
        PositionEntry entry = (PositionEntry) waitingRequests.get(viewHolder);
        if (entry == null) {
            entry = PositionEntry.obtain();
            waitingRequests.put(viewHolder, entry);
        }
        entry.postInfo = info;
        entry.flags |= 8;
    }

    /**
     * Resets every position to -1, meaning empty, and drops the entry list; a null array stays
     * null.
     */
    public void clearPositions() {
        if ((int[]) this.primary != null) {
            java.util.Arrays.fill((int[]) this.primary, -1);
        }
        this.secondary = null;
    }

    @Override
    public void cancel() {
        // end() rather than cancel() makes the animator jump to its final values and run its end
        // listeners. Log level 2 is VERBOSE, so the message appears only when verbose logging is
        // on for the FragmentManager tag.
        Animator animator = (Animator) this.primary;
        animator.end();
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + this.secondary + " has been canceled.");
        }
    }

    /**
     * Grows the position array until index position is valid and fills every new slot with -1.
     */
    public void ensureCapacity(int position) {
        int newSize;
        int[] intArr = (int[]) this.primary;
        if (intArr == null) {
            // The first allocation has at least 11 slots: position 4 gives max(4, 10) + 1 = 11,
            // and position 30 gives 31.
            this.primary = new int[Math.max(position, 10) + 1];
            java.util.Arrays.fill((int[]) this.primary, -1);
        } else if (position >= intArr.length) {
            newSize = intArr.length;
            // The size doubles until it exceeds position: with length 11 and position 30 it goes
            // 11, 22, 44, so 44 slots are allocated.
            while (newSize <= position) {
                newSize *= 2;
            }
            this.primary = new int[newSize];
            System.arraycopy(intArr, 0, (int[]) this.primary, 0, intArr.length);
            // Only the copied prefix keeps its values; the new tail, from the old length on, is
            // set to -1.
            java.util.Arrays.fill((int[]) this.primary, intArr.length, ((int[]) this.primary).length, -1);
        }
    }

    /**
     * On the first call, wraps the matcher in primary in a MatcherGroupList and caches it in
     * secondary, so later calls return the same list.
     */
    public List getOrCreateList() {
        if (((MatcherGroupList) this.secondary) == null) {
            this.secondary = new MatcherGroupList(new RegexMatch((Matcher) this.primary));
        }
        MatcherGroupList list = (MatcherGroupList) this.secondary;
        Intrinsics.checkNotNull(list);
        return list;
    }

    /**
     * Returns the long_value of the Preference row with this key, or null when no row matches or
     * its value is SQL NULL.
     */
    public Long getLongPreference(String key) {
        Long valueOf;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        acquire.bindString(1, key);
        ((WorkDatabase) this.primary).assertNotSuspendingTransaction();
        Cursor query = ((WorkDatabase) this.primary).query(acquire, null);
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

    /**
     * Inserts through the DAO held in secondary, inside a transaction. endTransaction commits only
     * if setTransactionSuccessful was reached, so an insert that throws is rolled back.
     */
    public void insertPreference(Preference preference) {
        ((WorkDatabase) this.primary).assertNotSuspendingTransaction();
        ((WorkDatabase) this.primary).beginTransaction();
        try {
            ((PreferenceDao) this.secondary).insertPreference(preference);
            ((WorkDatabase) this.primary).setTransactionSuccessful();
        } finally {
            ((WorkDatabase) this.primary).endTransaction();
        }
    }

    /**
     * Clears positions from position on and returns where the clearing stopped. An IndexedEntry
     * exactly at position is dropped first. Then the first entry whose index is at or after
     * position is removed, and its index ends the cleared range. Example: length 20, position 3,
     * next entry at 7: slots 3 to 7 become -1 and 8 is returned. With no such entry, everything
     * from position on is cleared and the array length is returned. A null array, or a position
     * past its end, returns -1 and changes nothing.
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
                // The scan runs from the end and stops at the first match, so at most one entry
                // whose index equals position is removed.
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
                // Finds the first entry in list order whose index is at or after position.
                while (searchIndex2 < listSize) {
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
        if (removed == -1) {
            Arrays.fill((int[]) this.primary, position, ((int[]) this.primary).length, -1);
            return ((int[]) this.primary).length;
        }
        // min keeps the fill inside the array when the removed index is the last slot or beyond
        // it.
        int findLimit = Math.min(removed + 1, ((int[]) this.primary).length);
        Arrays.fill((int[]) this.primary, position, findLimit, -1);
        return findLimit;
    }

    /**
     * postValue hands the state to LiveData asynchronously, while the future is completed at once.
     * SUCCESS sets its value, FAILURE sets its throwable as the exception, and other states such
     * as IN_PROGRESS only update the LiveData.
     */
    public void setEffect(Operation.State effect) {
        ((MutableLiveData) this.primary).postValue(effect);
        if (effect instanceof Operation.State.SUCCESS) {
            ((SettableFuture) this.secondary).set((Operation.State.SUCCESS) effect);
        } else if (effect instanceof Operation.State.FAILURE) {
            Operation.State.FAILURE listenerEffect = (Operation.State.FAILURE) effect;
            ((SettableFuture) this.secondary).setException(listenerEffect.getThrowable());
        }
    }

    /**
     * Opens itemCount empty slots at positionStart by shifting later values right. Example:
     * positionStart 2, itemCount 3: old slots 2 onward move to 5 onward, slots 2 to 4 become -1,
     * and entries with index 2 or more gain 3. Values shifted past the array end are dropped.
     * Nothing happens when the array is null or positionStart is past its end.
     */
    public void moveRange(int positionStart, int itemCount) {
        if ((int[]) this.primary != null) {
            if (positionStart < ((int[]) this.primary).length) {
                ensureCapacity(positionStart + itemCount);
                // System.arraycopy copies overlapping ranges as if through a temporary array, so
                // shifting within one array keeps every value intact.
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
     * Closes a gap of itemCount slots at positionStart by shifting later values left and setting
     * the freed tail to -1. Entries inside the removed range are dropped and later ones move down:
     * positionStart 2 with itemCount 3 removes indexes 2 to 4 and turns index 7 into 4.
     */
    public void removeRange(int positionStart, int itemCount) {
        if ((int[]) this.primary != null) {
            if (positionStart < ((int[]) this.primary).length) {
                // Growing first keeps positionStart + itemCount inside the array, so the source
                // offset of the copy below is valid.
                ensureCapacity(positionStart + itemCount);
                System.arraycopy((int[]) this.primary, positionStart + itemCount, (int[]) this.primary, positionStart, ((int[]) this.primary).length - positionStart - itemCount);
                Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - itemCount, ((int[]) this.primary).length, -1);
                if ((List) this.secondary != null) {
                    // Walking backward lets remove(listIndex) run without skipping the entry that
                    // slides into the freed index.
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
     * Takes the holder's pre info (flag 4) or post info (flag 8) and clears that bit. Returns null
     * when the holder has no entry or the bit is not set. Any other flag throws, but only when its
     * bit is set. Example: with flags 12, popping 4 returns preInfo and leaves 8; popping 8 then
     * returns postInfo and leaves 0.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder viewHolder, int flag) {
        SimpleArrayMap waitingRequests = (SimpleArrayMap) this.primary;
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
            RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == 4) {
                info = entry.preInfo;
            } else if (flag == 8) {
                info = entry.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // Mask 12 covers both info bits. Once neither is set, the entry is removed from the
            // map, cleared and returned to the pool, even if another bit such as 1 was still set.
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

    /**
     * Clears bit 1 of the holder's entry. A holder without an entry is ignored, and the entry
     * stays in the map even if its flags reach 0.
     */
    public void removeFromPreLayout(RecyclerView.ViewHolder viewHolder) {
        SimpleArrayMap waitingRequests = (SimpleArrayMap) this.primary;
        PositionEntry entry = (PositionEntry) waitingRequests.get(viewHolder);
        if (entry == null) {
            return;
        }
        entry.flags = entry.flags & ~1;
    }

    /**
     * Forgets a holder in both structures. Its ViewHolderList slot is marked DELETED, searching
     * from the end and stopping at the first match. Its map entry is removed, cleared and returned
     * to the pool.
     */
    public void removeViewHolder(RecyclerView.ViewHolder viewHolder) {
        ViewHolderList viewHolderList = (ViewHolderList) this.secondary;
        int size = viewHolderList.size();
        for (int index = size - 1; index >= 0; index--) {
            if (viewHolder == viewHolderList.valueAt(index)) {
                Object[] objArr = viewHolderList.items;
                // changed is set only when a slot actually turns DELETED; a slot already marked
                // leaves the flag alone.
                if (objArr[index] != ViewHolderList.DELETED) {
                    objArr[index] = ViewHolderList.DELETED;
                    viewHolderList.changed = true;
                }
                break;
            }
        }
        SimpleArrayMap waitingRequests = (SimpleArrayMap) this.primary;
        PositionEntry entry = (PositionEntry) waitingRequests.remove(viewHolder);
        if (entry != null) {
            entry.flags = 0;
            entry.preInfo = null;
            entry.postInfo = null;
            PositionEntry.POOL.release(entry);
        }
    }

    /**
     * Wraps the token in a StopWorkRunnable for the processor and hands it to the task executor's
     * thread, so the stop runs off the caller's thread.
     */
    public void enqueueWork(StartStopToken workSpecId, int reason) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        StopWorkRunnable runnable = new StopWorkRunnable((Processor) this.primary, workSpecId, false, reason);
        ((TaskExecutor) this.secondary).executeOnTaskThread(runnable);
    }

    /**
     * Animation role: holds the animation, with no second value.
     */
    public AnimationTracker(Animation animation) {
        this.primary = animation;
        this.secondary = null;
    }

    // 9 sets up view-holder bookkeeping; any other value sets up an effect state starting with the default listener.
    public AnimationTracker(int i) {
        switch (i) {
            case 9:
                this.primary = new SimpleArrayMap();
                this.secondary = new ViewHolderList();
                return;
            default:
                this.primary = new MutableLiveData();
                this.secondary = SettableFuture.create();
                setEffect(DEFAULT_LISTENER);
                return;
        }
    }

    static {
        // Runs once at class initialization, before any constructor, so setEffect in the int
        // constructor already sees DEFAULT_LISTENER assigned.
        DEFAULT_EFFECT = Operation.SUCCESS;
        DEFAULT_LISTENER = Operation.IN_PROGRESS;
    }

    /**
     * Stop-work role: stores the processor and executor that enqueueWork uses, and both must be
     * non-null.
     */
    public AnimationTracker(Processor processor, TaskExecutor taskRunner) {
        Intrinsics.checkNotNullParameter(processor, "processor");
        Intrinsics.checkNotNullParameter(taskRunner, "workTaskExecutor");
        this.primary = processor;
        this.secondary = taskRunner;
    }

    public AnimationTracker(Cloneable matcher, Object input) {
        this.primary = matcher;
        this.secondary = input;
    }

    /**
     * Regex role: the matcher goes into primary, and getOrCreateList builds the group list from it
     * on first use.
     */
    public AnimationTracker(Matcher matcher, CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "input");
        this.primary = matcher;
    }

    /**
     * Reads the MaterialCalendar style that the theme's materialCalendarStyle attribute points to
     * and builds ThemeColors from its styleable entries. The entry at index 9 becomes primary and
     * the entry at index 10 becomes secondary.
     */
    public AnimationTracker(Context context) {
        TypedArray a = context.obtainStyledAttributes(MaterialAttributes.resolveTypedValueOrThrow(context, R.attr.materialCalendarStyle,
                MaterialCalendar.class.getCanonicalName()).data, R.styleable.MaterialCalendar);
        ThemeColors.fromStyleRes(context, a.getResourceId(4, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(2, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(3, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(5, 0));
        ColorStateList colorStateList = MaterialResources.getColorStateList(context, a, 7);
        this.primary = ThemeColors.fromStyleRes(context, a.getResourceId(9, 0));
        ThemeColors.fromStyleRes(context, a.getResourceId(8, 0));
        this.secondary = ThemeColors.fromStyleRes(context, a.getResourceId(10, 0));
        Paint rectPaint = new Paint();
        rectPaint.setColor(colorStateList.getDefaultColor());
        // The TypedArray is recycled only after the last read, because its values must not be used
        // after recycle.
        a.recycle();
    }
}
