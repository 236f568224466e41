/*
 * Suspends until a view reports a ready size, using the view tree's pre-draw callback. await first
 * asks PreDrawListener.readySize for an immediate answer. If there is none, it registers a
 * PreDrawListener that holds a cancellable continuation and returns that continuation's result,
 * which suspends the caller until the continuation is resumed. Cancelling the wait removes the
 * listener through an ActionFunction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ViewPreDrawAwaiter implements Awaiter {
    public final View view;
    public final boolean useFirstFrame;

    public ViewPreDrawAwaiter(View view, boolean useFirstFrame) {
        this.view = view;
        this.useFirstFrame = useFirstFrame;
    }

    @Override
    public final Object await(Continuation bitmapSuspendState) {
        Object object = PreDrawListener.readySize(this);
        if (object == null) {
            // Nothing ready yet: suspend until the next pre-draw pass of the view.
            CancellableContinuationImpl observerObserverCancelledException = new CancellableContinuationImpl(IntrinsicsKt.intercepted(bitmapSuspendState), 1);
            // Ties the continuation to the caller's job, so cancelling the caller also cancels
            // this wait; it runs before the handler is attached and before getResult.
            observerObserverCancelledException.initCancellability();
            ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
            PreDrawListener preDrawListener = new PreDrawListener(this, viewTreeObserver, observerObserverCancelledException);
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
            ActionFunction removeListener = new ActionFunction(this, viewTreeObserver, preDrawListener, 4);
            // If the waiting coroutine is cancelled, this handler detaches the pre-draw listener
            // from the same observer it was added to, so the listener is not left registered.
            observerObserverCancelledException.invokeOnCancellation((kotlin.jvm.functions.Function1) removeListener);
            object = observerObserverCancelledException.getResult();
        }
        return object;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ViewPreDrawAwaiter)) {
            return false;
        }
        ViewPreDrawAwaiter viewPreDrawAwaiter = (ViewPreDrawAwaiter) object;
        // Equality uses both view and useFirstFrame, the same two fields that hashCode combines.
        return Intrinsics.areEqual(this.view, viewPreDrawAwaiter.view) && this.useFirstFrame == viewPreDrawAwaiter.useFirstFrame;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, so this equals 31
        // times the view's hash plus Boolean.hashCode(useFirstFrame).
        return (31 * this.view.hashCode()) + (this.useFirstFrame ? 1231 : 1237);
    }
}
