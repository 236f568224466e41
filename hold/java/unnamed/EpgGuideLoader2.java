package unnamed;

import com.brivetor.player.ui.EpgActivity;

/**
 * Coroutine body that returns the cached guide stream for one channel, keyed by the channel's
 * itemId.
 */
public final class EpgGuideLoader2 extends SuspendLambda2 implements Function2 {
    public final EpgActivity activity;
    public final ListItem channel;

    public EpgGuideLoader2(EpgActivity epgActivity, ListItem listItem, Continuation continuation) {
        super(2, continuation);
        this.activity = epgActivity;
        this.channel = listItem;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EpgGuideLoader2) create((CoroutineScope2) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpgGuideLoader2(this.activity, this.channel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before the cache is touched.
        AppUtils.throwIfFailure(obj);
        TaggedHolder taggedHolder = this.activity.guideCache;
        // guideCache must be initialised before this coroutine runs; otherwise an
        // uninitialized-property exception is thrown.
        if (taggedHolder != null) {
            return taggedHolder.loadCachedStream(this.channel.itemId);
        }
        Intrinsics.throwUninitializedPropertyAccessException("guideCache");
        throw null;
    }
}
