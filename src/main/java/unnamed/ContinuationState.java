/*
 * A coroutine continuation that, when resumed, stores the resumed value and passes itself back to
 * the owner's process method. The sign bit of label is set on each resume, the usual Kotlin flag
 * that marks a resumed call.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public final CoroutineOwner owner;
    public int label;
    public Object input;
    public Object result;
    public Completion completion;

    public ContinuationState(CoroutineOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
