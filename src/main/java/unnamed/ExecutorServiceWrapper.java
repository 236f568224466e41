/*
 * Adapts any ExecutorService so that submitted tasks come back as Guava ListenableFutures.
 * AbstractExecutorService's submit methods call the overridden newTaskFor, which wraps the work in
 * a ListenableFutureTask. The task then goes to execute, which forwards it to the delegate.
 * Lifecycle calls such as shutdown and awaitTermination pass straight through to the delegate.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceWrapper extends AbstractExecutorService implements TaskExecutor {
    public final ExecutorService delegate;

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final String toString() {
        // Shows this object's default text followed by the delegate in square brackets.
        return super.toString() + "[" + this.delegate + "]";
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(j, timeUnit);
    }

    public ExecutorServiceWrapper(ExecutorService executorService) {
        // getClass() throws NullPointerException for a null executor, so construction fails at
        // once instead of at first use.
        executorService.getClass();
        this.delegate = executorService;
    }

    public final ListenableFuture submitCallable(Callable callable) {
        // The cast holds because newTaskFor builds a ListenableFutureTask for every submitted
        // task.
        return (ListenableFuture) super.submit(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // Executors.callable turns the runnable into a Callable that returns obj when it
        // completes, so both submit forms share one task type.
        return ListenableFutureTask.create(Executors.callable(runnable, obj));
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (ListenableFuture) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (ListenableFuture) super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Callable callable) {
        return ListenableFutureTask.create(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final Future submit(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }
}
