/*
 * Runs a LeaveTopProvider's blocking leaveTop call as the body of a two-argument suspend lambda.
 * create makes a new adapter with the given continuation and stores the scope on it, and invoke
 * chains create and invokeSuspend with Unit. Before the call, invokeSuspend gets a job from the
 * scope's context through Intrinsics.createParent and attaches a BlockingWaiter to it. The waiter
 * is disposed after the call whether it returns or throws. An InterruptedException from the block
 * is rethrown as a CancellationException with the original as its cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class BlockingCallAdapter extends SuspendLambda2 implements Function2 {
    public Object scope;
    public final LeaveTopProvider provider;

    public BlockingCallAdapter(InterruptibleBlock provider, Continuation continuation) {
        super(2, continuation);
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh adapter for the given scope and runs it at once, so state
        // from one run is never shared with another.
        return ((BlockingCallAdapter) create((CoroutineScope2) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BlockingCallAdapter adapter = new BlockingCallAdapter((InterruptibleBlock) this.provider, continuation);
        // The scope is set here rather than in the constructor; invokeSuspend casts it to
        // CoroutineScope2 to read the context, so create must run before invokeSuspend.
        adapter.scope = obj;
        return adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwIfFailure(obj);
        CoroutineContext context = ((CoroutineScope2) this.scope).getContext();
        LeaveTopProvider block = this.provider;
        try {
            // The block may throw InterruptedException without declaring it; this lets the handler below compile.
            if (false) {
                throw (InterruptedException) null;
            }
            CoroutineJob job = Intrinsics.createParent(context);
            BlockingWaiter waiter = new BlockingWaiter(job);
            // The handle returned by attachHandle is kept on the waiter, which dispose uses in the
            // finally below.
            waiter.handle = Intrinsics.attachHandle(job, true, true, waiter);
            // A state of 0 is confirmed by compareAndSet and reread if that fails; 0, 2 or 3 go on
            // to the call; any other value goes to handleUnexpectedState.
            while (true) {
                AtomicIntegerFieldUpdater updater = BlockingWaiter.STATE;
                int state = updater.get(waiter);
                if (state != 0) {
                    if (state != 2 && state != 3) {
                        BlockingWaiter.handleUnexpectedState(state);
                        throw null;
                    }
                } else if (!updater.compareAndSet(waiter, state, 0)) {
                    continue;
                }
                // dispose sits in a finally so the waiter is released on both the normal and the
                // throwing path of leaveTop.
                try {
                    return block.leaveTop();
                } finally {
                    waiter.dispose();
                }
            }
        } catch (InterruptedException e) {
            // Interruption during the blocking call is reported to coroutine callers as
            // cancellation, keeping the interrupt as the cause.
            throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
        }
    }
}
