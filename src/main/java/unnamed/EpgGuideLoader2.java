/*
 * Suspend lambda that returns the EpgActivity cache's loadCachedStream result for a channel's
 * itemId. invoke makes a new instance with the same activity and channel and runs invokeSuspend
 * with Unit right away. The body does no other work and passes no continuation on, so it finishes
 * in a single step.
 */
package unnamed;

import com.brivetor.player.ui.EpgActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class EpgGuideLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgActivity activity;
    public final ListItem channel;

    public EpgGuideLoader2(EpgActivity epgActivity, ListItem listItem, Continuation continuation) {
        super(2, continuation);
        this.activity = epgActivity;
        this.channel = listItem;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EpgGuideLoader2) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped because the body never uses it.
        return new EpgGuideLoader2(this.activity, this.channel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before the cache is touched.
        ResultKt.throwOnFailure(obj);
        TaggedHolder taggedHolder = this.activity.cache;
        // cache must be initialised before this coroutine runs; otherwise an
        // uninitialized-property exception is thrown.
        if (taggedHolder != null) {
            return taggedHolder.loadCachedStream(this.channel.itemId);
        }
        Intrinsics.throwUninitializedPropertyAccessException("cache");
        throw null;
    }
}
