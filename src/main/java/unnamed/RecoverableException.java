/*
 * Checked exception carrying its message and a recoverable flag that is fixed at construction.
 */
package unnamed;

public final class RecoverableException extends Exception {
    public final String message;
    public final boolean recoverable;

    public RecoverableException(String str, boolean z) {
        super(str);
        this.message = str;
        this.recoverable = z;
    }
}
