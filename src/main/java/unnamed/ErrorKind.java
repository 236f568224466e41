/*
 * Five error categories, and the no-argument constructor adds no state.
 */
package unnamed;

public enum ErrorKind {
    NOT_CONFIGURED,
    BAD_ACCOUNT,
    QUOTA,
    NETWORK,
    OTHER;

    ErrorKind() {
    }
}
