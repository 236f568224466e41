package unnamed;

/** The suspend function ContinuationState is the frame of (its body is not in the first commit). */
public interface CoroutineOwner {
    Object process(ContinuationState state);
}
