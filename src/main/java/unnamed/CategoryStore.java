/*
 * Groups several unrelated helpers behind three untyped fields: context, handler and prefs. What
 * those fields hold depends entirely on which constructor ran, and each method casts them to the
 * types that one constructor stores. The roles are an emoji trie scanner with glyph checks,
 * WorkManager tag storage and lookup, lifecycle event posting, constraint-layout child measuring,
 * internet connectivity tracking, content info getters, and pinned/hidden category preferences
 * with list sorting. Calling a method on an instance built by a different constructor fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.core.graphics.PaintCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkTag;

import coil.ImageLoader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CategoryStore implements ContentInfoSource, NetworkMonitor {

    public static CategoryStore instance;
    /**
     * Not final, because postRunnable replaces it with each new pending runnable.
     */
    public Object prefs;
    public final Object context;
    public final Object handler;

    /**
     * In the emoji role, handler is the trie read by processEmoji and prefs is the glyph checker
     * read by hasEmojiGlyph. Each code-point array in the set is scanned once with maxEmojis 1 and
     * replaceAll true, using a SentinelState filter.
     */
    public CategoryStore(EmojiTrie activityNavigator, EmojiCompat.SpanFactory sortKey, EmojiCompat.GlyphChecker emojiMetadata, Set set) {
        this.context = sortKey;
        this.handler = activityNavigator;
        this.prefs = emojiMetadata;
        if (set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            int[] codePoints = (int[]) it.next();
            String string = new String(codePoints, 0, codePoints.length);
            SentinelState sentinel = new SentinelState(string, 1);
            processEmoji(string, 0, string.length(), 1, true, sentinel);
        }
    }

    /**
     * WorkManager role: context is the database that wraps every query and transaction, and
     * handler is the TagDao used by addTags.
     */
    public CategoryStore(WorkDatabase workDatabase) {
        this.context = workDatabase;
        this.handler = new TagDao(workDatabase, 6);
        this.prefs = new WorkSpecDao(workDatabase, 20);
    }

    public CategoryStore(Context context, LocationManager locationManager) {
        LocationSource locationSource = new LocationSource();
        this.prefs = locationSource;
        this.context = context;
        this.handler = locationManager;
    }

    public CategoryStore(Object obj, Object handler, Object prefs) {
        this.context = obj;
        this.handler = handler;
        this.prefs = prefs;
    }

    /**
     * Preference file name: the hex hash of package + "|" + the trimmed prefix, plus "_p_" and the
     * profile id when the profile id is not blank. For example, prefix " Movies " and profile "7"
     * give "category_prefs_<hex>_p_7". Each package, prefix and profile therefore gets its own
     * file. handler keeps the untrimmed prefix for sortAndFilter.
     */
    public CategoryStore(Context context, String contentPrefix) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.handler = contentPrefix;
        Context appContext = context.getApplicationContext();
        String pkg = context.getPackageName();
        String product = StringsKt.trim((CharSequence) contentPrefix).toString();
        String key = Integer.toHexString((pkg + "|" + product).hashCode());
        String profileId = new PlayerSettings(context).getProfileId();
        String idSuffix = StringsKt.isBlank(profileId) ? "" : "_p_".concat(profileId);
        this.prefs = appContext.getSharedPreferences("category_prefs_" + key + idSuffix, 0);
    }

    /**
     * The ContentInfoSource getters only work on the (Object, Object, Object) constructor: a
     * ClipDescription in handler and Uris in context and prefs.
     */
    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.handler;
    }

    @Override
    public Object getExtras() {
        return null;
    }

    @Override
    public Uri getIconUri() {
        return (Uri) this.context;
    }

    @Override
    public Uri getLogoUri() {
        return (Uri) this.prefs;
    }

    @Override
    public void releasePermission() {
    }

    /**
     * Needs a ConnectivityManager in context. Capability 12 is NET_CAPABILITY_INTERNET. Returns
     * true at the first network that has it, and false when there are no networks.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityMgr = (ConnectivityManager) this.context;
        for (Network network : connectivityMgr.getAllNetworks()) {
            NetworkCapabilities caps = connectivityMgr.getNetworkCapabilities(network);
            if (caps != null && caps.hasCapability(12)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the LifecycleOwner constructor. Any runnable still pending is run synchronously first,
     * so no event is skipped. The new one is posted ahead of everything else queued on the
     * handler.
     */
    public void postRunnable(Lifecycle.Event request2) {
        SettleRunnable previous = (SettleRunnable) this.prefs;
        if (previous != null) {
            previous.run();
        }
        SettleRunnable settleRunnable = new SettleRunnable((LifecycleRegistry) this.context, request2);
        this.prefs = settleRunnable;
        ((Handler) this.handler).postAtFrontOfQueue(settleRunnable);
    }

    /**
     * Reuses the single MeasureState in handler for every child, so calls must not overlap. The
     * return value is whatever redoMeasure the measurer left set, and it starts each call as
     * false.
     */
    public boolean measureChild(int depth, Measurer measurer, Measurable measurable) {
        int[] dimensionTypes = measurable.dimensionTypes;
        MeasureState measure = (MeasureState) this.handler;
        measure.widthMode = dimensionTypes[0];
        measure.heightMode = dimensionTypes[1];
        measure.width = measurable.getWidth();
        measure.height = measurable.getHeight();
        measure.redoMeasure = false;
        measure.depth = depth;
        boolean widthMatch = measure.widthMode == 3;
        boolean heightMatch = measure.heightMode == 3;
        boolean widthByRatio = widthMatch && measurable.dimensionRatio > 0.0f;
        boolean heightByRatio = heightMatch && measurable.dimensionRatio > 0.0f;
        int[] matchDefaults = measurable.matchDefaults;
        // A dimension of type 3 with a positive ratio and match default 4 is measured as type 1
        // instead.
        if (widthByRatio && matchDefaults[0] == 4) {
            measure.widthMode = 1;
        }
        if (heightByRatio && matchDefaults[1] == 4) {
            measure.heightMode = 1;
        }
        measurer.measure(measurable, measure);
        measurable.setWidth(measure.measuredWidth);
        measurable.setHeight(measure.measuredHeight);
        measurable.hasBaseline = measure.hasBaseline;
        measurable.setBaselineDistance(measure.baseline);
        // depth is cleared after measuring so the shared state does not carry it into the next
        // call.
        measure.depth = 0;
        return measure.redoMeasure;
    }

    /**
     * Sets the state's size with padding temporarily zeroed, then restores the padding with
     * negative values clamped to 0 (for example, -5 becomes 0). It then lays out the root state
     * stored in prefs using the given mode.
     */
    public void layoutChild(ConstraintLayoutState constraintLayoutState, int layoutMode, int width, int height) {
        int paddingLeft = constraintLayoutState.paddingLeft;
        int paddingTop = constraintLayoutState.paddingTop;
        int newPaddingTop = 0;
        constraintLayoutState.paddingLeft = 0;
        constraintLayoutState.paddingTop = 0;
        constraintLayoutState.setWidth(width);
        constraintLayoutState.setHeight(height);
        if (paddingLeft < 0) {
            paddingLeft = 0;
        }
        constraintLayoutState.paddingLeft = paddingLeft;
        if (paddingTop >= 0) {
            newPaddingTop = paddingTop;
        }
        constraintLayoutState.paddingTop = newPaddingTop;
        ConstraintLayoutState root = (ConstraintLayoutState) this.prefs;
        root.layoutMode = layoutMode;
        root.layout();
    }

    /**
     * Rebuilds the reusable list in context so it holds only the children with dimension type 3 on
     * either axis, then marks the layout dirty.
     */
    public void collectChildren(ConstraintLayoutState state) {
        ArrayList list = (ArrayList) this.context;
        list.clear();
        int size = state.children.size();
        for (int i = 0; i < size; i++) {
            Measurable constraintWidget = (Measurable) state.children.get(i);
            int[] dimensionTypes = constraintWidget.dimensionTypes;
            if (dimensionTypes[0] == 3 || dimensionTypes[1] == 3) {
                list.add(constraintWidget);
            }
        }
        state.layoutState.dirty = true;
    }

    /**
     * Each tag gets its own transaction. If an insert throws, only that tag's transaction is
     * rolled back, and the tags already inserted stay committed.
     */
    public void addTags(String id, Set set) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(set, "tags");
        Iterator tags = set.iterator();
        while (tags.hasNext()) {
            WorkTag tagEntry = new WorkTag((String) tags.next(), id);
            WorkDatabase workDatabase = (WorkDatabase) this.context;
            workDatabase.assertNotSuspendingTransaction();
            workDatabase.beginTransaction();
            try {
                ((TagDao) this.handler).insert(tagEntry);
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
        }
    }

    public ArrayList getTagsForWorkSpec(String workSpecId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        // A null id is bound as SQL NULL, and work_spec_id = NULL matches no rows, so the result
        // is empty.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        WorkDatabase workDatabase = (WorkDatabase) this.context;
        workDatabase.assertNotSuspendingTransaction();
        Cursor cursor = workDatabase.query(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Unregisters the callback stored in prefs by the ConnectivityManager constructor.
     */
    @Override
    public void shutdown() {
        ((ConnectivityManager) this.context).unregisterNetworkCallback((ConnectivityCallback) this.prefs);
    }

    /**
     * The low two bits of the context's flags cache the glyph result: 1 means no glyph and 2 means
     * has glyph, and bit 4 is kept as is. The paint check therefore runs only while both bits are
     * clear. The range is copied into a per-thread StringBuilder, which is reused across calls.
     */
    public boolean hasEmojiGlyph(CharSequence charSequence, int initialStart, int initialEnd, InputFilterContext inputFilterContext) {
        if ((inputFilterContext.flags & 3) == 0) {
            EmojiCompat.GlyphChecker emojiMetadata = (EmojiCompat.GlyphChecker) this.prefs;
            MetadataTable table = inputFilterContext.getTable();
            int offset = table.offset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            TextSizePaintHolder textSizePaintHolder = (TextSizePaintHolder) emojiMetadata;
            ThreadLocal localBuilder = TextSizePaintHolder.localBuilder;
            if (localBuilder.get() == null) {
                localBuilder.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) localBuilder.get();
            sb.setLength(0);
            for (int index = initialStart; index < initialEnd; index++) {
                sb.append(charSequence.charAt(index));
            }
            TextPaint paint = textSizePaintHolder.textPaint;
            String string = sb.toString();
            int flagsValue = android.os.Build.VERSION.SDK_INT;
            inputFilterContext.flags = PaintCompat.hasGlyph(paint, string) ? (inputFilterContext.flags & 4) | 2 : (inputFilterContext.flags & 4) | 1;
        }
        return (inputFilterContext.flags & 3) == 2;
    }

    /**
     * Walks code points through the trie to find emoji sequences and hands each accepted match to
     * the filter. It stops after maxEmojis matches or when filterInput returns false.
     * initialStartIndex marks the start of the current attempt, and current is the scan position.
     */
    public Object processEmoji(CharSequence charSequence, int initialStart, int initialEnd, int maxEmojis, boolean replaceAll, InputValueFilter inputValueFilter) {
        TextSegmenter segmenter = new TextSegmenter((SparseTrieNode) ((EmojiTrie) this.handler).trieRoot, false, null);
        int codePointAt = Character.codePointAt(charSequence, initialStart);
        int initialStartIndex = initialStart;
        int current = initialStart;
        int count = 0;
        boolean proceed = true;
        while (current < initialEnd && count < maxEmojis && proceed) {
            // 1: no match, skip a code point; 2: sequence continues; 3: complete sequence found
            int action = 1;
            SparseArray children = segmenter.cursor.children;
            SparseTrieNode child = children == null ? null : (SparseTrieNode) children.get(codePointAt);
            // Outside a sequence, a code point with a trie child starts one. Without a child, the
            // segmenter resets.
            if (segmenter.stage != 2) {
                if (child == null) {
                    segmenter.reset();
                } else {
                    segmenter.stage = 2;
                    segmenter.cursor = child;
                    segmenter.pendingCount = 1;
                    action = 2;
                }
            } else if (child == null) {
                // 65038 (U+FE0E) ends the sequence without a match. 65039 (U+FE0F) is absorbed and
                // the sequence continues.
                if (codePointAt == 65038) {
                    segmenter.reset();
                } else if (codePointAt != 65039) {
                    SparseTrieNode cursor = segmenter.cursor;
                    if (cursor.value == null) {
                        segmenter.reset();
                    } else if (segmenter.pendingCount == 1) {
                        if (segmenter.isBoundary()) {
                            segmenter.pending = segmenter.cursor;
                            segmenter.reset();
                            action = 3;
                        } else {
                            segmenter.reset();
                        }
                    } else {
                        segmenter.pending = cursor;
                        segmenter.reset();
                        action = 3;
                    }
                } else {
                    action = 2;
                }
            } else {
                segmenter.cursor = child;
                segmenter.pendingCount++;
                action = 2;
            }
            segmenter.lastCodePoint = codePointAt;
            if (action == 1) {
                // On no match, scanning restarts one code point after the attempt's start rather
                // than at current. This lets a failed multi-code-point attempt be rescanned from
                // its second code point.
                current = Character.charCount(Character.codePointAt(charSequence, initialStartIndex)) + initialStartIndex;
                if (current < initialEnd) {
                    codePointAt = Character.codePointAt(charSequence, current);
                }
                initialStartIndex = current;
            } else if (action != 2) {
                if (action == 3) {
                    // Unless replaceAll is set, sequences the paint can already draw are skipped
                    // and are not counted against maxEmojis.
                    if (replaceAll || !hasEmojiGlyph(charSequence, initialStartIndex, current, segmenter.pending.value)) {
                        proceed = inputValueFilter.filterInput(charSequence, initialStartIndex, current, segmenter.pending.value);
                        count++;
                    }
                    initialStartIndex = current;
                }
            } else {
                current = Character.charCount(codePointAt) + current;
                if (current < initialEnd) {
                    codePointAt = Character.codePointAt(charSequence, current);
                }
            }
        }
        // A sequence still open at the end of the range is reported under the same conditions as
        // one found mid-scan.
        if (segmenter.stage == 2 && segmenter.cursor.value != null && (segmenter.pendingCount > 1 || segmenter.isBoundary()) && count < maxEmojis && proceed && (replaceAll || !hasEmojiGlyph(charSequence, initialStartIndex, current, segmenter.cursor.value))) {
            inputValueFilter.filterInput(charSequence, initialStartIndex, current, segmenter.cursor.value);
        }
        return inputValueFilter.getValue();
    }

    public boolean isHidden(ContentType contentType, String str) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        Intrinsics.checkNotNullParameter(str, "id");
        // Preference role. Both sets hold categoryKey strings, so episode ids are looked up under
        // SERIES.
        Set<String> stringSet = getStringSet2("hidden");
        return stringSet.contains(categoryKey(contentType, str));
    }

    public boolean isPinned(ContentType contentType, String str) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        Intrinsics.checkNotNullParameter(str, "id");
        Set<String> stringSet = getStringSet2("pinned");
        return stringSet.contains(categoryKey(contentType, str));
    }

    /**
     * Recomputes connectivity, treating the given network as having the reported state and
     * checking the others for capability 12. It stops at the first available network. The result
     * is stored only when the weakly referenced ImageLoader is still present. Otherwise the
     * holder's notifyListeners is called instead.
     */
    public static final void updateNetworkState(CategoryStore store, Network network, boolean available) {
        Network[] allNetworks = ((ConnectivityManager) store.context).getAllNetworks();
        boolean anyAvailable = false;
        for (Network candidate : allNetworks) {
            boolean candidateAvailable;
            if (Intrinsics.areEqual(candidate, network)) {
                candidateAvailable = available;
            } else {
                NetworkCapabilities networkCapabilities = ((ConnectivityManager) store.context).getNetworkCapabilities(candidate);
                candidateAvailable = networkCapabilities != null && networkCapabilities.hasCapability(12);
            }
            if (candidateAvailable) {
                anyAvailable = true;
                break;
            }
        }
        NetworkStateHolder networkStateHolder = (NetworkStateHolder) store.handler;
        synchronized (networkStateHolder) {
            Unit unit = null;
            ImageLoader listener = (ImageLoader) networkStateHolder.listenerRef.get();
            if (listener != null) {
                networkStateHolder.networkAvailable = anyAvailable;
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                networkStateHolder.notifyListeners();
            }
        }
    }

    /**
     * Deletes a whole emoji span in one key press. This happens only with no modifier keys and a
     * collapsed selection. The caret qualifies if it is strictly inside a span, or at the span's
     * start when z is true, or at its end when z is false. Only the first qualifying span is
     * removed.
     */
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent keyEvent, boolean z) {
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
            if (spans != null && spans.length > 0) {
                for (EmojiSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    if ((!z || spanStart != selectionStart) && ((z || spanEnd != selectionStart) && (selectionStart <= spanStart || selectionStart >= spanEnd))) {
                        continue;
                    } else {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String categoryKey(ContentType type, String id) {
        Intrinsics.checkNotNullParameter(type, "kind");
        Intrinsics.checkNotNullParameter(id, "categoryId");
        // EPISODE is folded into SERIES, so for example EPISODE with "42" and SERIES with "42"
        // both give "SERIES:42".
        ContentType canonical = (type == ContentType.EPISODE) ? ContentType.SERIES : type;
        return canonical.name() + ":" + id;
    }

    public CategoryStore(ConstraintLayoutState layoutState) {
        this.context = new ArrayList();
        this.handler = new MeasureState();
        this.prefs = layoutState;
    }

    /**
     * Registers at construction for networks with capability 12. The callback is kept in prefs so
     * shutdown can unregister the same instance.
     */
    public CategoryStore(ConnectivityManager connectivityManager, NetworkStateHolder networkStateHolder) {
        this.context = connectivityManager;
        this.handler = networkStateHolder;
        ConnectivityCallback callback = new ConnectivityCallback(1, this);
        this.prefs = callback;
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), callback);
    }

    public CategoryStore(LifecycleOwner valueProvider) {
        Intrinsics.checkNotNullParameter(valueProvider, "provider");
        // The no-argument Handler binds to the calling thread's looper. prefs stays null until the
        // first postRunnable.
        this.context = new LifecycleRegistry(valueProvider);
        this.handler = new Handler();
    }

    /**
     * Returns a new mutable copy of the stored set, or an empty set when the key is absent, so
     * callers never change the preference's own set.
     */
    public Set getStringSet2(String key) {
        Set empty = SetsKt.emptySet();
        Set<String> set = ((SharedPreferences) this.prefs).getStringSet(key, empty);
        Set setCopySet = set != null ? CollectionsKt.toMutableSet(set) : null;
        return setCopySet == null ? empty : setCopySet;
    }

    public void setPinned(ContentType contentType, String id, boolean pinned) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        Intrinsics.checkNotNullParameter(id, "id");
        Set set = getStringSet2("pinned");
        String strCategoryKey = categoryKey(contentType, id);
        // plus and minus return new sets. Pinning an id that is already pinned, or unpinning one
        // that is absent, writes the same contents back.
        Set updated = pinned ? SetsKt.plus(set, strCategoryKey) : SetsKt.minus(set, strCategoryKey);
        ((SharedPreferences) this.prefs).edit().putStringSet("pinned", updated).apply();
    }

    public void hide(ContentType contentType, String id) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        Intrinsics.checkNotNullParameter(id, "id");
        Set setWithElement = SetsKt.plus(getStringSet2("hidden"), categoryKey(contentType, id));
        ((SharedPreferences) this.prefs).edit().putStringSet("hidden", setWithElement).apply();
    }

    /**
     * Drops categories that are hidden or, when the active profile is enabled, locked. Categories
     * with blank ids are never dropped. Pinned entries come first, and input order is kept within
     * each group. For example, [A, B pinned, C hidden] becomes [B, A].
     */
    public ArrayList sortAndFilter(ContentType contentType, List list) {
        CompatHolder categoryLocks;
        Intrinsics.checkNotNullParameter(contentType, "kind");
        Intrinsics.checkNotNullParameter(list, "list");
        Context context = (Context) this.context;
        PlayerSettings playerSettings = new PlayerSettings(context);
        Profile activeProfile = playerSettings.getActiveProfile();
        if (activeProfile == null || !activeProfile.enabled) {
            categoryLocks = null;
        } else {
            categoryLocks = new CompatHolder(context, (String) this.handler);
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Category category = (Category) next;
            if (!StringsKt.isBlank(category.id)) {
                String str = category.id;
                if (isHidden(contentType, str) || categoryLocks != null && categoryLocks.isCategoryLocked(contentType, str)) {
                    continue;
                }
            }
            arrayList.add(next);
        }
        ArrayList pinnedList = new ArrayList();
        ArrayList otherList = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            Category category = (Category) next;
            if (isPinned(contentType, category.id)) {
                pinnedList.add(next);
            } else {
                otherList.add(next);
            }
        }
        return new ArrayList(CollectionsKt.plus((java.util.Collection) pinnedList, (Iterable) otherList));
    }
}
