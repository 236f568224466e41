/*
 * Names three possible outcomes: updated, busy or failed.
 */
package unnamed;

public enum UpdateResult {
    UPDATED,
    BUSY,
    FAILED
}
