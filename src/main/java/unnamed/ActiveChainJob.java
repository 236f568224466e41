/*
 * A kotlinx JobSupport job that reports itself as handling exceptions only when some job up its
 * parent chain does. The constructor computes that answer once, after initParentJob links the
 * parent, and stores it in the final field that getHandlesException returns. getOnCancelComplete
 * always returns true.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildHandleNode;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ActiveChainJob extends JobSupport {
   public final boolean hasActiveChild;

   public ActiveChainJob(Job parent) {
      super(true);
      // This must run before the walk, because the walk starts from the parent handle that this
      // call installs.
      this.initParentJob(parent);
      boolean outerResult;
      ChildHandle handle = this.getParentHandle$kotlinx_coroutines_core();
      // A handle of any other type, or no handle at all, ends the search with false.
      ChildHandleNode it = handle instanceof ChildHandleNode ? (ChildHandleNode)handle : null;
      // Walks up the chain of parent jobs until one handles exceptions.
      if (it != null) {
         do {
            JobSupport job = it.getJob();
            if (job.getHandlesException$kotlinx_coroutines_core()) {
               outerResult = true;
               this.hasActiveChild = outerResult;
               return;
            }

            ChildHandle next = job.getParentHandle$kotlinx_coroutines_core();
            // Each step moves one level up. A chain of three ancestors where only the top one
            // handles exceptions therefore loops three times before returning true.
            it = next instanceof ChildHandleNode ? (ChildHandleNode)next : null;
         } while(it != null);
      }

      outerResult = false;
      this.hasActiveChild = outerResult;
   }

   @Override
   public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
      return true;
   }

   @Override
   public final boolean getHandlesException$kotlinx_coroutines_core() {
      return this.hasActiveChild;
   }
}
