package unnamed;

/**
 * Called with a task spec and the result of its call.
 */
public interface ResultCallback {
    void onResult(TaskSpec taskSpec, CallResult callResult);
}
