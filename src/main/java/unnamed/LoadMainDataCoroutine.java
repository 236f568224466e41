package unnamed;

import com.brivetor.player.ui.MainActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/** Categories and items of one kind, read off the main thread (CategoryLoader runs it on IO). */
public final class LoadMainDataCoroutine {
    public final MainActivity activity;
    public final ContentType contentType;

    public LoadMainDataCoroutine(MainActivity activity, ContentType contentType) {
        this.activity = activity;
        this.contentType = contentType;
    }

    /** Both lists as one pair; a failure is thrown (the caller wraps it in a Result). */
    public final Pair<List<Category>, List<ListItem>> load() throws Throwable {
        MainActivity mainActivity = this.activity;
        ContentType contentType = this.contentType;
        Pair result;
        try {
            XtreamClient xtreamClient = mainActivity.api;
            // A null api throws inside the try, so it ends up returned as a failure.
            if (xtreamClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            List items = xtreamClient.getItems(contentType);
            XtreamClient xtreamClient2 = mainActivity.api;
            if (xtreamClient2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            // An empty string is passed as the category.
            List filtered = xtreamClient2.filterByCategory(contentType, "");
            // Both lists go into one pair, so if either call fails the whole result is a failure.
            result = new Pair(items, filtered);
        } catch (Throwable th) {
            throw th;
        }
        return result;
    }
}
