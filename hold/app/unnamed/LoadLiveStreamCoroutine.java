package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.brivetor.player.ui.PlayerActivity;

public final class LoadLiveStreamCoroutine extends aH implements Sk {
    public Object scope;
    public final PlayerActivity activity;
    public final Category streamRef;

    public LoadLiveStreamCoroutine(PlayerActivity activity, Category streamRef, yb continuation) {
        this.activity = activity;
        this.streamRef = streamRef;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((LoadLiveStreamCoroutine) g((Ub) obj, (yb) obj2)).i(wJ.a);
    }

    @Override
    public final yb g(Object obj, yb continuation) {
        LoadLiveStreamCoroutine loadLiveStreamCoroutine = new LoadLiveStreamCoroutine(this.activity, this.streamRef, continuation);
        loadLiveStreamCoroutine.scope = obj;
        return loadLiveStreamCoroutine;
    }

    @Override
    public final Object i(Object obj) {
        Ct.X(obj);
        Ub coroutineScope = (Ub) this.scope;
        PlayerActivity playerActivity = this.activity;
        Category category = this.streamRef;
        Object result;
        // Every throwable is caught, including one from a null api.
        try {
            XtreamClient xtreamClient = playerActivity.api;
            if (xtreamClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            // Requests only LIVE content for the given category id.
            result = xtreamClient.filterByCategory(ContentType.LIVE, category.id);
        } catch (Throwable th) {
            result = Ct.q(th);
        }
        // Fall back to an empty list when loading failed.
        Ig empty = Ig.c;
        // To the caller, a failure looks the same as an empty category.
        return result instanceof iC ? empty : result;
    }
}
