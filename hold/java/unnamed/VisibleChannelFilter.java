package unnamed;

import com.brivetor.player.ui.CustomMenuActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Loads a category's channels, then keeps only those in the given category ids that are not
 * locked.
 */
public final class VisibleChannelFilter extends SuspendTask implements TwoArgFunction {

    public Object scope;

    public final CustomMenuActivity activity;

    public final CategoryItem category;

    public final Set categoryIds;

    public VisibleChannelFilter(CustomMenuActivity customMenuActivity, CategoryItem categoryItem, Set set, Resumable continuation) {
        super(2, continuation);
        this.activity = customMenuActivity;
        this.category = categoryItem;
        this.categoryIds = set;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((VisibleChannelFilter) create((TaskScope) scopeArg, (Resumable) continuationArg)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object scopeArg, Resumable continuation) {
        VisibleChannelFilter filter = new VisibleChannelFilter(this.activity, this.category, this.categoryIds, continuation);
        filter.scope = scopeArg;
        return filter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CustomMenuActivity customMenuActivity = this.activity;
        Results.throwOnFailure(result);
        CategoryItem categoryItem = this.category;
        Object fetched;
        try {
            XtreamClient xtreamClient = customMenuActivity.api;
            // A missing api is thrown inside the try, so it ends up as an empty result rather than
            // an error.
            if (xtreamClient == null) {
                NullChecks.throwUninitialized("api");
                throw null;
            }
            fetched = xtreamClient.filterByCategory(categoryItem, "");
        } catch (Throwable th) {
            fetched = Results.createFailure(th);
        }
        // A failed fetch is treated as an empty list, so callers get no items instead of an
        // exception.
        EmptyItemList empty = EmptyItemList.INSTANCE;
        Iterable iterable = (Iterable) (fetched instanceof Failure ? empty : fetched);
        Set set = this.categoryIds;
        ArrayList arrayList = new ArrayList();
        for (Object item : iterable) {
            if (set.contains(((Channel2) item).categoryId)) {
                arrayList.add(item);
            }
        }
        CategoryLocks locks = customMenuActivity.categoryLocks;
        // Unlike api, a missing categoryLocks escapes this method as an exception.
        if (locks == null) {
            NullChecks.throwUninitialized("categoryLocks");
            throw null;
        }
        ArrayList items = new ArrayList();
        for (Object item : arrayList) {
            // The lock check runs only on channels that already passed the category filter.
            if (!locks.isLocked((Channel2) item)) {
                items.add(item);
            }
        }
        return items;
    }
}
