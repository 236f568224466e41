/*
 * Coroutine body that asks the activity's XtreamClient for a category's items and keeps those
 * whose categoryId is in the given set. It then drops any that the activity's categoryLocks report
 * as locked, preserving order. create copies the captured activity, category and id set into a
 * fresh instance for each run, and invoke creates that instance and runs it at once. A failed
 * fetch produces an empty list instead of an error.
 */
package unnamed;

import com.brivetor.player.ui.CustomMenuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class VisibleChannelFilter extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;

    public final CustomMenuActivity activity;

    public final ContentType category;

    public final Set categoryIds;

    public VisibleChannelFilter(CustomMenuActivity customMenuActivity, ContentType categoryItem, Set set, Continuation continuation) {
        super(2, continuation);
        this.activity = customMenuActivity;
        this.category = categoryItem;
        this.categoryIds = set;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        return ((VisibleChannelFilter) create((CoroutineScope) scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scopeArg, Continuation continuation) {
        VisibleChannelFilter filter = new VisibleChannelFilter(this.activity, this.category, this.categoryIds, continuation);
        filter.scope = scopeArg;
        return filter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CustomMenuActivity customMenuActivity = this.activity;
        ResultKt.throwOnFailure(result);
        ContentType categoryItem = this.category;
        Object fetched;
        try {
            XtreamClient xtreamClient = customMenuActivity.api;
            // This throw happens inside the try, so an uninitialised api also ends as an empty
            // result.
            if (xtreamClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            fetched = xtreamClient.filterByCategory(categoryItem, "");
        } catch (Throwable th) {
            fetched = ResultKt.createFailure(th);
        }
        List empty = CollectionsKt.emptyList();
        // Any failure becomes an empty list, so the filters below see nothing and the method
        // returns an empty list.
        Iterable iterable = (Iterable) (fetched instanceof Result.Failure ? empty : fetched);
        Set set = this.categoryIds;
        ArrayList arrayList = new ArrayList();
        for (Object item : iterable) {
            // Set membership relies on the ids' equals, so the set must hold values of the same
            // type as categoryId.
            if (set.contains(((ListItem) item).categoryId)) {
                arrayList.add(item);
            }
        }
        CompatHolder locks = customMenuActivity.categoryLocks;
        // Unlike the api check, this one sits outside the try, so an uninitialised categoryLocks
        // throws to the caller.
        if (locks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
            throw null;
        }
        ArrayList items = new ArrayList();
        for (Object item : arrayList) {
            if (!locks.isItemLocked((ListItem) item)) {
                items.add(item);
            }
        }
        return items;
    }
}
