/*
 * Continuation for a suspending call on Setter: on resume it stores the result, sets the top bit
 * of label, and re-enters owner.invoke with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
   public Object result;
   public int label;
   public final Setter owner;

   public ContinuationWrapper(Setter owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Integer.MIN_VALUE is OR-ed into label, so the other bits of label are kept.
      this.label |= Integer.MIN_VALUE;
      return this.owner.invoke(null, this);
   }
}
