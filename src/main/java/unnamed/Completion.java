package unnamed;

/** The type of ContinuationState's completion field (nothing in the first commit sets it). */
public class Completion {
}
