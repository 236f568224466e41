/*
 * Single-method interface that returns an androidx Lifecycle from getSource.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface ValueSupplier {
    Lifecycle getSource();
}
