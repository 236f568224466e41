package unnamed;

public final class NoRetryPolicy extends ActiveChainJob {
    @Override
    public final boolean isRecoverable(Throwable th) {
        return false;
    }

    public NoRetryPolicy(ParentJob parent) {
        super(parent);
    }
}
