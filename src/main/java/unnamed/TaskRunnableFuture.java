/*
 * Future that runs a wrapped Runnable; if the task throws, the throwable is recorded as the
 * future's failure and also rethrown to the caller of run.
 */
package unnamed;

public final class TaskRunnableFuture extends AbstractFutureTask implements Runnable {
   public final Runnable task;

   public TaskRunnableFuture(Runnable task) {
      // getClass() throws NullPointerException for a null task, rejecting it at construction.
      task.getClass();
      this.task = task;
   }

   @Override
   public final String pendingToString() {
      // Gives the description the future shows while it is still pending.
      return "task=[" + this.task + "]";
   }

   @Override
   public final void run() {
      try {
         this.task.run();
      } catch (Throwable e) {
         // The failure is stored before rethrowing, so listeners on the future see it even if the
         // caller swallows the exception.
         this.setException(e);
         throw e;
      }
   }
}
