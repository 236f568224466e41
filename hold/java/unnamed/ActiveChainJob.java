package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ActiveChainJob extends CoroutineJob {
   public final boolean hasActiveChild;

   public ActiveChainJob(ParentJob parent) {
      super(true);
      this.initParent(parent);
      boolean outerResult;
      AtomicReferenceFieldUpdater updater = CoroutineJob.stateUpdater;
      ParentHandle handle = (ParentHandle)updater.get(this);
      HandleNode it = handle instanceof ChildNode ? (ChildNode)handle : null;
      // Walks up the chain of parent jobs until one reports isActive().
      if (it != null) {
         do {
            CoroutineJob job = it.getJob();
            if (job.isActive()) {
               outerResult = true;
               this.hasActiveChild = outerResult;
               return;
            }

            ParentHandle next = (ParentHandle)updater.get(job);
            it = next instanceof ChildNode ? (ChildNode)next : null;
         } while(it != null);
      }

      // Reached once the chain ends at a handle that is not a ChildNode; the job then reports
      // inactive.
      outerResult = false;
      this.hasActiveChild = outerResult;
   }

   @Override
   public final boolean handlesChildCancel() {
      return true;
   }

   @Override
   public final boolean isActive() {
      // The value is computed once in the constructor and the field is final, so it never changes
      // afterwards.
      return this.hasActiveChild;
   }
}
