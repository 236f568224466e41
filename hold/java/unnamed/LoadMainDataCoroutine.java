package unnamed;

import com.brivetor.player.ui.MainActivity;

import java.util.List;

public final class LoadMainDataCoroutine extends aH implements Sk {
    public Object scope;
    public final MainActivity activity;
    public final ContentType contentType;

    public LoadMainDataCoroutine(MainActivity activity, ContentType contentType, yb continuation) {
        this.activity = activity;
        this.contentType = contentType;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((LoadMainDataCoroutine) g((Ub) obj, (yb) obj2)).i(wJ.a);
    }

    @Override
    public final yb g(Object obj, yb continuation) {
        LoadMainDataCoroutine loadMainDataCoroutine = new LoadMainDataCoroutine(this.activity, this.contentType, continuation);
        loadMainDataCoroutine.scope = obj;
        return loadMainDataCoroutine;
    }

    @Override
    public final Object i(Object obj) {
        Ct.X(obj);
        Ub coroutineScope = (Ub) this.scope;
        MainActivity mainActivity = this.activity;
        ContentType contentType = this.contentType;
        Object result;
        try {
            XtreamClient xtreamClient = mainActivity.api;
            // A null api throws inside the try, so it ends up returned as a failure.
            if (xtreamClient == null) {
                qo.t0("api");
                throw null;
            }
            List items = xtreamClient.getItems(contentType);
            XtreamClient xtreamClient2 = mainActivity.api;
            if (xtreamClient2 == null) {
                qo.t0("api");
                throw null;
            }
            // An empty string is passed as the category.
            List filtered = xtreamClient2.filterByCategory(contentType, "");
            // Both lists go into one wx, so if either call fails the whole result is a failure.
            result = new wx(items, filtered);
        } catch (Throwable th) {
            result = Ct.q(th);
        }
        return new jC(result);
    }
}
