/*
 * Coroutine body behind the EPG screen. invoke builds a fresh instance through create and runs
 * invokeSuspend, which returns the chosen channel list. It also fills the activity's
 * programsByChannel and loadedChannels from the cache as side effects. The activity's api and
 * categoryLocks must be set before a fetch or fallback needs them, and cache must be set before
 * any channel is checked. Otherwise an uninitialized-property exception is thrown.
 */
package unnamed;

import com.brivetor.player.ui.EpgActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the live channels shown in the EPG guide. The channel list handed over
 * through "channelContextToken" is used when present; otherwise all live
 * channels are fetched, and if there are none a single channel is built from
 * the intent extras. Cached guide entries of the first 12 channels are loaded
 * into the activity.
 */
public final class EpgGuideLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgActivity activity;

    public EpgGuideLoader(EpgActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ContentType contentType = ContentType.LIVE;
        ResultKt.throwOnFailure(result);
        EpgActivity activity = this.activity;
        // The token may be missing from the intent; whatever loadChannels returns for it decides
        // whether the fetch below runs.
        List<ListItem> fromCache = ChannelContextCache.loadChannels(activity, activity.getIntent().getStringExtra("channelContextToken"));
        Iterable adapter = null;
        if (fromCache != null) {
            // An empty cached list counts as absent, so the fetch still runs.
            if (fromCache.isEmpty()) {
                fromCache = null;
            }
            if (fromCache != null) {
                // A non-null filtered result stops the fetch below even if it is empty.
                adapter = EpgActivity.filterVisibleCategories(activity, fromCache);
            }
        }
        if (adapter == null) {
            String streamId = activity.getIntent().getStringExtra("streamId");
            if (streamId == null) {
                streamId = "";
            }
            Object channelsResult;
            // Any failure of the fetch is turned into a failure value and then into an empty list
            // at 457, so it never leaves this method.
            try {
                XtreamClient apiClient = activity.api;
                if (apiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("api");
                    throw null;
                }
                channelsResult = apiClient.filterByCategory(contentType, "");
            } catch (Throwable th) {
                channelsResult = ResultKt.createFailure(th);
            }
            ArrayList allChannels = EpgActivity.filterVisibleCategories(activity, (List) (channelsResult instanceof Result.Failure ? CollectionsKt.emptyList() : channelsResult));
            adapter = allChannels;
            if (allChannels.isEmpty()) {
                // With no streamId extra there is nothing to build, so the result is empty.
                if (StringsKt.isBlank(streamId)) {
                    adapter = CollectionsKt.emptyList();
                } else {
                    CompatHolder compatHolder = activity.categoryLocks;
                    if (compatHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                        throw null;
                    }
                    // Live content that is locked, with no category unlocked, also yields an empty
                    // list.
                    if (compatHolder.isKindLocked(contentType) && StringsKt.isBlank(activity.unlockedCategoryId)) {
                        adapter = CollectionsKt.emptyList();
                    } else {
                        String stringExtra = activity.getIntent().getStringExtra("title");
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        // The one channel takes streamId, the title extra and archiveDays, which
                        // is 0 when absent; the other arguments are fixed as given.
                        adapter = CollectionsKt.listOf(new ListItem(streamId, stringExtra, "", contentType, null, activity.getIntent().getIntExtra("archiveDays", 0), null, 0, 464));
                    }
                }
            }
        }
        // Only the first 12 channels of the result are checked against the cache, though the full
        // list is returned.
        for (ListItem listItem : (List<ListItem>) CollectionsKt.take(adapter, 12)) {
            TaggedHolder taggedHolder = activity.cache;
            if (taggedHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cache");
                throw null;
            }
            Snapshot loadCachedStream = taggedHolder.loadCachedStream(listItem.itemId);
            if (loadCachedStream != null) {
                // Cached entries are shown even when stale. Only freshness decides whether the
                // channel is also marked in loadedChannels.
                activity.programsByChannel.put(listItem.itemId, loadCachedStream.entries);
                TaggedHolder taggedHolder2 = activity.cache;
                if (taggedHolder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cache");
                    throw null;
                } else if (System.currentTimeMillis() - loadCachedStream.updatedAt < 1800000) {
                    // Entries younger than 30 minutes count as fresh.
                    String str = listItem.itemId;
                    // For example, an entry updated 20 minutes ago (1,200,000 ms) is marked. One
                    // from 31 minutes ago (1,860,000 ms) keeps its entries but is not marked.
                    activity.loadedChannels.add(str);
                }
            }
        }
        return adapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; each new instance shares only the activity.
        return new EpgGuideLoader(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EpgGuideLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
