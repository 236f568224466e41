/*
 * An unchecked Android runtime exception that carries only a message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class CatalogRuntimeException extends AndroidRuntimeException {
    public CatalogRuntimeException(String str) {
        super(str);
    }
}
