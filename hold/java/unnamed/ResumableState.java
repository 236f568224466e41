/*
 * Keeps a label and a result for a resumable call; i stores the result, sets label's top bit and
 * re-enters qo.h with itself.
 */
package unnamed;

public final class ResumableState extends Ab {
    public int label;
    public Object result;
    public LeaveTopProvider provider;

    public ResumableState(yb continuation) {
        super(continuation);
    }

    @Override
    public final Object i(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return qo.h(null, null, this);
    }
}
