package unnamed;

import com.brivetor.player.ui.EpgActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the live channels shown in the EPG guide. The channel list handed over
 * through "channelContextToken" is used when present; otherwise all live
 * channels are fetched, and if there are none a single channel is built from
 * the intent extras. Cached guide entries of the first 12 channels are loaded
 * into the activity.
 */
public final class EpgGuideLoader extends SuspendLambda implements SuspendFunction2 {
    /**
     * Runs as a two-argument suspend block; the loaded channel list is its result.
     */
    public final EpgActivity activity;

    public EpgGuideLoader(EpgActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ContentType contentType = ContentType.LIVE;
        // A failed result from the previous step is rethrown before any loading starts.
        AppUtils.throwIfFailure(result);
        EpgActivity activity = this.activity;
        List<ListItem> fromCache = ChannelContextCache.loadChannels(activity, activity.getIntent().getStringExtra("channelContextToken"));
        Iterable adapter = null;
        if (fromCache != null) {
            // An empty handed-over list counts as absent, so the fetch below still runs.
            if (fromCache.isEmpty()) {
                fromCache = null;
            }
            if (fromCache != null) {
                adapter = EpgActivity.adapter(activity, fromCache);
            }
        }
        if (adapter == null) {
            String streamId = activity.getIntent().getStringExtra("streamId");
            if (streamId == null) {
                // A missing stream id becomes empty, so the blank check below rejects it.
                streamId = "";
            }
            Object channelsResult;
            try {
                ApiClient apiClient = activity.api;
                if (apiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("api");
                    throw null;
                }
                channelsResult = apiClient.filterByCategory(contentType, "");
            } catch (Throwable th) {
                // Any throwable from the fetch is wrapped as a Failure, and a Failure is then read
                // as an empty channel list.
                channelsResult = AppUtils.wrapFailure(th);
            }
            ArrayList allChannels = EpgActivity.adapter(activity, (List) (channelsResult instanceof Failure ? EmptyList.INSTANCE : channelsResult));
            adapter = allChannels;
            if (allChannels.isEmpty()) {
                // With no fetched channels and no stream id, the guide shows nothing.
                if (StringUtils2.isBlank(streamId)) {
                    adapter = EmptyList.INSTANCE;
                } else {
                    CompatHolder compatHolder = activity.categoryLocks;
                    if (compatHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                        throw null;
                    }
                    // When live content is locked and no parental PIN is set, no fallback channel
                    // is built.
                    if (compatHolder.isKindLocked(contentType) && StringUtils2.isBlank(activity.parentalPin)) {
                        adapter = EmptyList.INSTANCE;
                    } else {
                        String stringExtra = activity.getIntent().getStringExtra("title");
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        // The fallback channel takes its title and archive days from the intent,
                        // defaulting to "" and 0.
                        adapter = AppUtils2.singletonListOf(new ListItem(streamId, stringExtra, "", contentType, null, activity.getIntent().getIntExtra("archiveDays", 0), null, 0, 464));
                    }
                }
            }
        }
        // Only the first 12 channels get cached entries; later channels are left untouched here.
        for (ListItem listItem : (List<ListItem>) ListUtils.take(adapter, 12)) {
            TaggedHolder taggedHolder = activity.guideCache;
            if (taggedHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("guideCache");
                throw null;
            }
            Snapshot loadCachedStream = taggedHolder.loadCachedStream(listItem.itemId);
            if (loadCachedStream != null) {
                // Cached entries are stored even when stale; only the freshness mark depends on
                // their age.
                activity.guideEntries.put(listItem.itemId, loadCachedStream.entries);
                TaggedHolder taggedHolder2 = activity.guideCache;
                if (taggedHolder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("guideCache");
                    throw null;
                } else if (System.currentTimeMillis() - loadCachedStream.updatedAt < 1800000) {
                    // Entries younger than 30 minutes count as fresh.
                    String str = listItem.itemId;
                    activity.freshGuideIds.add(str);
                }
            }
        }
        // May be an empty list; callers get no null here.
        return adapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpgGuideLoader(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EpgGuideLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
