/*
 * Decides whether the cached catalog of the user named in prefs holds anything, by checking the
 * live, movie and series snapshots in a CatalogCache keyed by that username and returning true at
 * the first one with items. The body never suspends, so it runs the same as a coroutine, where
 * create makes a fresh instance bound to the given continuation, or directly through the
 * no-argument invoke.
 */
package unnamed;

import com.brivetor.player.ui.SplashActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SplashContentCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public SplashContentCheck(final SplashActivity activity, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    /** For a direct call from a thread that may block (the splash runs it on IO). */
    public SplashContentCheck(final SplashActivity activity) {
        this(activity, null);
    }

    /** Runs the check at once, without a coroutine. */
    public final boolean invoke() {
        // invokeSuspend returns only true or false or throws, so the cast to Boolean always holds.
        return (Boolean) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SplashContentCheck) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new SplashContentCheck(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Unit is never a failure, so on the direct path this check passes.
        ResultKt.throwOnFailure(o);
        final SplashActivity activity = this.activity;
        final PlayerSettings prefs = activity.prefs;
        // prefs must be set before this runs, or UninitializedPropertyAccessException is thrown.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        final String username = prefs.getUsername();
        final CatalogCache cache = new CatalogCache(activity, username);
        final List list = CollectionsKt.listOf(new ContentType[] { ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES });
        if (!list.isEmpty()) {
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final CatalogSnapshot value = cache.get((ContentType) iterator.next());
                if (value != null) {
                    final Collection items = value.items;
                    // A missing snapshot and one with null or empty items both count as no
                    // content, so all three must be empty for false.
                    if (items != null && !items.isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
