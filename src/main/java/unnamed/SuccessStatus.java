/*
 * OperationState with no data whose only behavior is printing SUCCESS.
 */
package unnamed;

public final class SuccessStatus extends OperationState {

    public final String toString() {
        return "SUCCESS";
    }
}
