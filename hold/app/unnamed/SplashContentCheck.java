package unnamed;

import com.brivetor.player.ui.SplashActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body reporting whether any cached catalog for the current user holds items, checking
 * live, movie and series in turn.
 */
public final class SplashContentCheck extends SuspendLambda2 implements SuspendFunction2 {
    public final SplashActivity activity;

    public SplashContentCheck(final SplashActivity activity, final yb continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SplashContentCheck) this.create((CoroutineScope2) o, (yb) o2)).invokeSuspend(wJ.INSTANCE);
    }

    @Override
    public final yb create(final Object o, final yb continuation) {
        return new SplashContentCheck(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure delivered as the resumed result is rethrown before any work.
        AppUtils.throwIfFailure(o);
        final Object companion = CatalogCache.Companion;
        final SplashActivity activity = this.activity;
        final PlayerSettings prefs = activity.prefs;
        if (prefs == null) {
            qo.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        final String username = prefs.getUsername();
        final CatalogCache cache = new CatalogCache(activity, username);
        final List list = ListUtils.asList(new ContentType[] { ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES });
        if (!list.isEmpty()) {
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final CatalogSnapshot value = cache.get((ContentType) iterator.next());
                // A missing snapshot or a null or empty item list counts as no content. The first
                // type with items returns true at once.
                if (value != null) {
                    final Collection items = value.items;
                    if (items != null && !items.isEmpty()) {
                        return true;
                    }
                }
            }
        }
        // Reached only when all three types are uncached or empty.
        return false;
    }
}
